/*
 * MIDlet whose lifecycle methods build VservAgent and VSERV_BCI_CLASS_000 objects from Hashtable
 * settings. startApp calls showAtStart on both, and exit calls showAtEnd on both. The static
 * vservConfigHashTable is replaced with a fresh table before each object is built, so each object
 * gets only the keys put just before its construction. A separate method shows a TurbanBeardCanvas
 * and runs it on its own thread.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AgeEffect extends MIDlet  {
    
    static Hashtable vservConfigHashTable;
    public void VSERV_BCI_orgApp_Start_001(){
        try{

            // The canvas is both the current Displayable and the Runnable for the new thread, so
            // one object is drawn and driven; any exception here is only printed.
            TurbanBeardCanvas canvas = new TurbanBeardCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            Thread myThread = new Thread(canvas);
            myThread.start();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    @Override
    public void pauseApp() {
    }
    
    @Override
    public void destroyApp(boolean unconditional) {
    }
    
    public void exit2(){
        
    }
    
    public void exit(){
        // destroyApp has an empty body, so this call does nothing before the end-of-run objects
        // are built.
        destroyApp(true);
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("analyticsName", "NOKIA_OVI");
        vservConfigHashTable.put("propId", "71");
        VservAgent vBanner = new VservAgent(this,vservConfigHashTable);
        vBanner.showAtEnd();
        // A fresh table is made, so the one already passed to VservAgent keeps only its two keys.
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("appId_end", "1164");
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("cancelLabel", "Continue");
        vservConfigHashTable.put("viewMandatory_end","true");
        
        
        VSERV_BCI_CLASS_000 interstitial = new VSERV_BCI_CLASS_000(this,vservConfigHashTable);
      interstitial.showAtEnd();
        
    }
    
    public void VSERV_BCI_orgApp_Start_000(){
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("analyticsName", "NOKIA_OVI");
        vservConfigHashTable.put("propId", "71");
        VservAgent vBanner = new VservAgent(this,vservConfigHashTable);
        vBanner.showAtStart();
    }
    
    protected void startApp() {   
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("analyticsName", "NOKIA_OVI");
        vservConfigHashTable.put("propId", "71");
        VservAgent vBanner = new VservAgent(this,vservConfigHashTable);
        vBanner.showAtStart();
        // Same split as in exit: the second object gets its own keys, with _start suffixes here
        // where exit uses _end ones.
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("cancelLabel", "Continue");
        vservConfigHashTable.put("appId_start", "1164");
        vservConfigHashTable.put("viewMandatory_start","true");
        VSERV_BCI_CLASS_000 interstitial = new VSERV_BCI_CLASS_000(this,vservConfigHashTable);
        interstitial.showAtStart();
        
    }
}
