/*
 * Side menu that wraps the Activity's content. The constructor builds a background image and two
 * hidden scroll menus, left and right. attachToActivity then moves the content view inside as the
 * last child, so it draws above them, and it must run before openMenu, closeMenu or any touch,
 * since viewActivity is null until then. Opening shows one menu, hides the other and animates the
 * content's scale and, optionally, its Y rotation; closing animates back and hides both. isOpened
 * is shared by the open, close and touch paths.
 */
package com.dalrirel.cinetotal.ResideMenu;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Menú lateral: se coloca bajo el contenido de la actividad y, al abrirse, el contenido se
 * reduce y se desplaza hacia el lado contrario para dejar ver las opciones.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    /**
     * Animation length in milliseconds, used for both opening and closing.
     */
    private static final int DURACION = 250;

    private final ImageView imageBackground;
    /**
     * Indexed by DIRECTION_LEFT and DIRECTION_RIGHT, so every direction argument must be 0 or 1.
     */
    private final ScrollView[] scrollMenus = new ScrollView[2];
    private final LinearLayout[] layoutMenus = new LinearLayout[2];
    private final List<Integer> disabledSwipeDirection = new ArrayList<>();
    private final List<View> ignoredViews = new ArrayList<>();
    private View viewActivity;
    private OnMenuListener menuListener;
    private boolean isOpened;
    private boolean use3D;
    /**
     * Scale of the content while a menu is open; 0.5 halves its width and height.
     */
    private float scaleValue = 0.5f;
    /**
     * X of the last ACTION_DOWN while closed, compared with the ACTION_UP to measure a swipe.
     */
    private float downX;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    public ResideMenu(Activity activity) {
        super(activity);
        imageBackground = new ImageView(activity);
        imageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int direction = DIRECTION_LEFT; direction <= DIRECTION_RIGHT; direction++) {
            layoutMenus[direction] = new LinearLayout(activity);
            layoutMenus[direction].setOrientation(LinearLayout.VERTICAL);
            scrollMenus[direction] = new ScrollView(activity);
            scrollMenus[direction].addView(layoutMenus[direction]);
            scrollMenus[direction].setVisibility(GONE);
            addView(scrollMenus[direction], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    direction == DIRECTION_LEFT ? android.view.Gravity.START : android.view.Gravity.END));
        }
    }

    /** Mueve el contenido de la actividad dentro del menú, que pasa a ocupar la ventana. */
    public void attachToActivity(Activity activity) {
        ViewGroup viewDecor = (ViewGroup) activity.getWindow().getDecorView();
        viewActivity = viewDecor.getChildAt(0);
        viewDecor.removeViewAt(0);
        // removeViewAt must come before addView, since a View that still has a parent can't be
        // added to another.
        addView(viewActivity);
        viewDecor.addView(this, 0);
    }

    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setBackground(int imageResource) {
        imageBackground.setImageResource(imageResource);
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        layoutMenus[direction].addView(menuItem);
    }

    /**
     * Duplicates are allowed; when a swipe ends, the list is only checked with contains.
     */
    public void setSwipeDirectionDisable(int direction) {
        disabledSwipeDirection.add(direction);
    }

    public void clearIgnoredViewList() {
        ignoredViews.clear();
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void openMenu(int direction) {
        isOpened = true;
        // Doesn't check isOpened, so a second call re-runs the animation and notifies the listener
        // again.
        scrollMenus[direction].setVisibility(VISIBLE);
        scrollMenus[1 - direction].setVisibility(GONE);
        float sign = direction == DIRECTION_LEFT ? 1 : -1;
        // A pivot outside the view makes the shrink also slide the content away from the opened
        // menu. With width 1000 and scale 0.5, a left pivot of 1500 moves the content to span 750
        // to 1250, while a right pivot of -500 puts it at -250 to 250.
        viewActivity.setPivotX(getWidth() * (direction == DIRECTION_LEFT ? 1.5f : -0.5f));
        viewActivity.setPivotY(getHeight() * 0.5f);
        viewActivity.animate().scaleX(scaleValue).scaleY(scaleValue)
                .rotationY(use3D ? -sign * 10 : 0).setDuration(DURACION);
        if (menuListener != null) {
            menuListener.openMenu();
        }
    }

    public void closeMenu() {
        // Returns early when already closed, so the listener's closeMenu fires only once per
        // opening.
        if (!isOpened) {
            return;
        }
        isOpened = false;
        viewActivity.animate().scaleX(1).scaleY(1).rotationY(0).setDuration(DURACION);
        for (ScrollView scrollMenu : scrollMenus) {
            scrollMenu.setVisibility(GONE);
        }
        if (menuListener != null) {
            menuListener.closeMenu();
        }
    }

    /**
     * Con el menú abierto, tocar el contenido lo cierra; con el menú cerrado, deslizar desde un
     * borde lo abre, salvo en las direcciones desactivadas.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect rect = new Rect();
        // The hit rect follows the content's current scale and position, so only touches on the
        // shrunken content count.
        viewActivity.getHitRect(rect);
        // While the menu is open, every event on the content is consumed so the content receives
        // none, and the menu closes on ACTION_UP. Touches beside the content fall through to the
        // menu items.
        if (isOpened && rect.contains((int) ev.getX(), (int) ev.getY())) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                closeMenu();
            }
            return true;
        }
        if (!isOpened && ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (!isOpened && ev.getAction() == MotionEvent.ACTION_UP) {
            // A rightward swipe opens the left menu. With width 900 the threshold is 300: a swipe
            // from 100 to 450 (350) opens it, and one from 100 to 350 (250) doesn't. Zero distance
            // picks right but never passes the threshold.
            float distance = ev.getX() - downX;
            int direction = distance > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
            if (Math.abs(distance) > getWidth() / 3f && !disabledSwipeDirection.contains(direction)) {
                openMenu(direction);
                return true;
            }
        }
        // DOWN and MOVE events still reach the content, so a swipe also scrolls or presses it;
        // only an UP that opens the menu is held back.
        return super.dispatchTouchEvent(ev);
    }
}
