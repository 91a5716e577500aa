package dji.sdk.interfaces;

import dji.sdk.api.DJIError;

import java.util.ArrayList;

/**
 * Takes the result of deleting camera files by their indexes.
 */
public interface DJIDeleteFileCallBack {

    /** The indexes the camera could not delete, and the outcome. */
    public void onResult(ArrayList<Integer> failedIndexes, DJIError error);

}
