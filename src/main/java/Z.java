import java.util.Observable;

/**
 * A class to hold named integer parameters and notify observers of changes.
 */
public class Z extends Observable {

    private int count,limit,span;
    private int mode;             // mode
    private int step;

    /*constructor*/
    public Z(int m) {
        mode = m;
        count= 0;
        limit = 80;
        span  = 60;
        step  = 10;
    }

    /**
     * Method to set integer values in class.
     *
     * @param name name of parameter
     * @param val  value of parameter
     */
    public final void set(String name, int val) {
        // More than one test may match, and every call notifies observers, even for an
        // unrecognised name. The mode is never set here, so it stays as given to the constructor.
        if (name.equals(I.Strings.lookup(348))) count = val;
        if (name.equals(I.Strings.lookup(372))) limit = val;
        if (name.equals(I.Strings.lookup(382))) span  = val;
        if (name.equals(I.Strings.lookup(360))) step  = val;
        notifyChange();
    }

    /**
     * Method to get integer values in class.
     *
     * @param name name of parameter
     * @return int value of the parameter
     */
    public final int get(String name) {
        if (name.equals(I.Strings.lookup(348))) return count;
        if (name.equals(I.Strings.lookup(372))) return limit;
        if (name.equals(I.Strings.lookup(382))) return span;
        if (name.equals(I.Strings.lookup( 28))) return mode;
        if (name.equals(I.Strings.lookup(360))) return step;
        // Unknown names yield 0, which cannot be told apart from a stored 0.
        return 0;
    }

    /**
     * method notifyChange: notify listeners the data has changed.
     * signature: ()
     */
    private final void notifyChange() {
        // Without setChanged, notifyObservers would notify no one.
        setChanged();
        notifyObservers(this);
    }
}
