// Stand-in for the Android-wheel library's OnWheelChangedListener: told each time a wheel's
// current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
