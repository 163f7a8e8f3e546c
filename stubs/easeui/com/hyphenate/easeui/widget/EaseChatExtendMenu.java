// Stand-in for the chat UI kit (EaseUI): the grid of extra actions under the input bar (photo,
// location, shares), one labelled button per registered item, on Android's GridLayout.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

public class EaseChatExtendMenu extends GridLayout {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public EaseChatExtendMenu(Context context) {
        super(context);
        setColumnCount(4);
    }

    public void registerMenuItem(int nameRes, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
        Button item = new Button(getContext());
        item.setText(nameRes);
        item.setTag("extend_" + itemId);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(itemId, v);
                }
            }
        });
        addView(item);
    }
}
