package com.quavotro.album.adapter;

import java.util.List;

/** Told after each pick or unpick in the album grid, with the cell's position and the selection. */
public interface OnPictureSelectedListener {
    void onPictureSelect(int position, List<String> selected);
}
