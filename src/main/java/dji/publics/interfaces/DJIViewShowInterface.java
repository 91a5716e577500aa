/*
 * Declares show, hide and go callbacks for implementing views, none returning values.
 */
package dji.publics.interfaces;

public interface DJIViewShowInterface {
    
    void show();
    void hide();
    void go();
}
