/* Stand-in for the Android support library (not served): hands on to the platform class. */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

public class EdgeEffectCompat {
    private final EdgeEffect edgeEffect;

    public EdgeEffectCompat(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    public void setSize(int width, int height) { edgeEffect.setSize(width, height); }
    public boolean isFinished() { return edgeEffect.isFinished(); }
    public void finish() { edgeEffect.finish(); }
    public boolean draw(Canvas canvas) { return edgeEffect.draw(canvas); }

    public boolean onPull(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    public boolean onRelease() {
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }

    public boolean onAbsorb(int velocity) {
        edgeEffect.onAbsorb(velocity);
        return true;
    }
}
