package app.ui.picker;

/**
 * Implementations should read which as a chosen option only when cancel is false.
 */
public interface PhotoChoiceListener {
    /**
     * the dialog dismissed
     * @param which when chosen dismissed,it will be the selected code,or Takephoto code
     * @param cancel true if the dialog dismissed by cancelled
     */
    void onOptionChosen(int which,boolean cancel);
}
