// A small replacement for the kankan wheel widget (kankan.wheel.widget), which no registry serves.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
