/*
 * Declares resume, pause and destroy callbacks that implementing views must provide.
 */
package dji.publics.interfaces;

public interface DJIViewLifeInterface {
    
    void onResume();
    void onPause();
    void onDestroy();
}
