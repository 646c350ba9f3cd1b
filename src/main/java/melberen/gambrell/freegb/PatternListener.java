/*
 * Callbacks from a pattern view for start, touch, reset, error, completion and cancellation.
 */
package melberen.gambrell.freegb;

import java.util.ArrayList;

interface PatternListener {
    void onPatternStart();

    void onPatternTouch();

    void onPatternReset();

    void onPatternError();

    void onPatternComplete(ArrayList arrayList);

    void onCancel();
}
