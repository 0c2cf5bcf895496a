package com.android.customization.model.color;

/** What a colour option's tile previews; the base carries nothing. */
public class PreviewInfo {
}
