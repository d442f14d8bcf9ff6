import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's banner and analytics agent, which is not available here. It takes the
 * same configuration as the real agent, shows no ad and reports nothing.
 */
public class VservAgent {

    public VservAgent(MIDlet midlet, Hashtable config) {
    }

    public VservAgent(MIDlet midlet) {
        this(midlet, null);
    }

    public void showAtStart() {
    }

    public void showAtEnd() {
    }
}
