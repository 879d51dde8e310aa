package smapps;

/**
 * Stand-in for the outside ad library (not the real one): the callbacks its ad manager makes.
 */
public interface AdvertisementsListner {

    void advertisementsCallBack(int command);

    void doRepaint();
}
