/*
 * Bottom-anchored dialog that lists image folders. show(items, listener) stores the list and
 * callback, and the first show triggers onCreate, which builds the adapter and loads the stored
 * list. A row click maps the position to an Album, hands it to the listener and dismisses the
 * dialog. Later show calls push the new list straight into the existing adapter.
 */
package com.quavotro.assistant.view.album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavotro.assistant.R;
import com.quavotro.assistant.util.Utils;
import com.quavotro.assistant.view.xlistview.BaseListAdapter;
import com.quavotro.assistant.view.xlistview.XListView;

import java.util.List;

public class AlbumDialog extends Dialog {
    private Context context;
    private AlbumAdapter adapter;
    private List<Album> items;
    private OnAlbumSelectListener listener;

    public AlbumDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_listview);
        // Full width and two thirds of the screen height; for example, a 1920 px tall screen gives
        // 1280 px.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(R.color.white);

        XListView listView = (XListView) findViewById(R.id.listView);
        adapter = new AlbumAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter's items,
                // so position 1 maps to the first Album.
                Album album = adapter.getItem(position - 1);
                listener.onAlbumSelected(album);
                dismiss();
            }
        });
        // Loads the list stored by show(items, listener), since onCreate only runs inside the
        // first show() call.
        adapter.setItems(items, false);
    }

    public void show(List<Album> items, OnAlbumSelectListener listener) {
        this.items = items;
        this.listener = listener;
        // adapter stays null until onCreate has run, so the first call relies on onCreate to load
        // the items.
        if (adapter != null) {
            adapter.setItems(items, false);
        }
        show();
    }

    class AlbumAdapter extends BaseListAdapter<Album> {

        public AlbumAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(int position, View convertView, Album album) {
            Holder h = findViewHolder(convertView, R.layout.album_row_album, Holder.class);
            Utils.loadLocalImage(context, album.firstImgPath, h.pic);
            h.name.setText(album.name);
            h.count.setText(album.count + " 张");
        }
    }

    public static class Holder {
        TextView name;
        TextView count;
        ImageView pic;
    }

    public interface OnAlbumSelectListener {
        void onAlbumSelected(Album album);
    }
}
