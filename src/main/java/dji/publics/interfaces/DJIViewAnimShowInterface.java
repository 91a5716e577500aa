/*
 * Declares two no-argument callbacks, animShow and animGo, for implementing views.
 */
package dji.publics.interfaces;

public interface DJIViewAnimShowInterface {
    
    void animShow();
    void animGo();
}
