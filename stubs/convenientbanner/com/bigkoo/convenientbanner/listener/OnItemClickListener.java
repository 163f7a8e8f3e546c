// Stand-in for the ConvenientBanner library (not served): a tap on the banner's page at position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
