import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's interstitial, which is not available here. It shows no ad: at the
 * start it hands on to the app's own start, AgeEffect.VSERV_BCI_orgApp_Start_001(), and at the end
 * it ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000 {

    private final MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public VSERV_BCI_CLASS_000(MIDlet midlet) {
        this(midlet, null);
    }

    public void showAtStart() {
        ((AgeEffect) midlet).VSERV_BCI_orgApp_Start_001();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
