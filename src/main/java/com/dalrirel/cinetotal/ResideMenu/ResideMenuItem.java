/*
 * Builds a horizontal row with an optional icon followed by white 18sp title text, padded by 12
 * density-independent pixels.
 */
package com.dalrirel.cinetotal.ResideMenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrirel.cinetotal.R;

/**
 * Opción del menú lateral: icono opcional y título.
 */
public class ResideMenuItem extends LinearLayout {

    private final TextView textTitle;

    public ResideMenuItem(Context context, String title) {
        this(context, 0, title);
    }

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12dp to pixels: at density 2.0 that is 24 pixels, used for the row's padding
        // and the gap after the icon.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // An icon id of 0, which the one-argument constructor passes, adds no icon.
        if (icon != 0) {
            ImageView imageIcon = new ImageView(context);
            imageIcon.setImageResource(icon);
            imageIcon.setPadding(0, 0, padding, 0);
            addView(imageIcon);
        }
        textTitle = new TextView(context);
        textTitle.setTextColor(getResources().getColor(R.color.blanco));
        textTitle.setTextSize(18);
        textTitle.setText(title);
        addView(textTitle);
    }

    /**
     * Reads the title back from the TextView; this is how tests find menu items by title.
     */
    public String getTitle() {
        return textTitle.getText().toString();
    }
}
