/*
 * Values are whole SeekBar progress steps: setValue rounds and ignores the animation flag, and the
 * listener gets positions as fractions between getMin and getMax.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** Stand-in for the rey material Slider: a platform SeekBar whose progress is the value. */
public class Slider extends SeekBar {
    private int value;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = getProgress();
    }

    public void setValue(float value, boolean animation) {
        setProgress(Math.round(value));
        this.value = getProgress();
    }

    public void setOnPositionChangeListener(final OnPositionChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int oldValue = value;
                value = progress;
                listener.onPositionChanged(Slider.this, fromUser, position(oldValue), position(progress), oldValue, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private float position(int value) {
        return (value - getMin()) / (float) (getMax() - getMin());
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue);
    }
}
