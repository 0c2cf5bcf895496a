/*
 * Receives the stroke, shadow and offset slider values from the icon edit sheet.
 */
package app.customization.model;

public interface IconAdjustListener {

    void onStrokeChanged(float progress);

    void onShadowChanged(float progress);

    void onOffsetChanged(float progress);
}
