/*
 * Callback receiving a rotation in degrees and the x, y of its focus point.
 */
package photoview;

interface OnRotateListener {

    void onRotate(float rotationDegree, float focusX, float focusY);
}
