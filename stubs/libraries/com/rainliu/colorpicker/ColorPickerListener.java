// Stand-in for the colour picker library's listener (com.rainliu.colorpicker).
package com.rainliu.colorpicker;

public interface ColorPickerListener {
    void onPickColor(int color);
}
