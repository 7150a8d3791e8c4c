/*
 * Stand-in for an applet host (an applet viewer or a browser's plug-in), not part of the applet:
 * it does the host's part and no more. It shows a Bernuli in a Frame at 600 x 430, gives it this
 * AppletStub and AppletContext with the folder of Bernuli.class (and the images) as code base,
 * calls init() and start(), and stop() and destroy() when the window is closed.
 * Start: mvn -B -q compile && java -cp target/classes stubs/AppletHost.java
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub,AppletContext{
    URL baza;
    Applet applet;

    //Tworzy i uruchamia applet w oknie
    static Frame pokaz(Applet applet){
        AppletHost host=new AppletHost();
        host.applet=applet;
        host.baza=Bernuli.class.getProtectionDomain().getCodeSource().getLocation();
        applet.setStub(host);
        applet.setPreferredSize(new Dimension(600,430));
        Frame f=new Frame("Bernuli");
        f.add(applet);
        applet.init();
        f.pack();
        f.setVisible(true);
        applet.start();
        return f;
    };

    public static void main(String[] args){
        Applet applet=new Bernuli();
        Frame f=pokaz(applet);
        f.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent we){
                applet.stop();
                applet.destroy();
                System.exit(0);
            };
        });
    };
//-----------------------------------------

    public boolean isActive(){return true;};
    public URL getDocumentBase(){return baza;};
    public URL getCodeBase(){return baza;};
    public String getParameter(String name){return null;};
    public AppletContext getAppletContext(){return this;};
    public void appletResize(int width,int height){};
//-----------------------------------------

    public AudioClip getAudioClip(URL url){return null;};
    public Image getImage(URL url){return Toolkit.getDefaultToolkit().getImage(url);};
    public Applet getApplet(String name){return null;};
    public Enumeration<Applet> getApplets(){return Collections.enumeration(Collections.singleton(applet));};
    public void showDocument(URL url){};
    public void showDocument(URL url,String target){};
    public void showStatus(String status){};
    public void setStream(String key,InputStream stream){};
    public InputStream getStream(String key){return null;};
    public Iterator<String> getStreamKeys(){return Collections.emptyIterator();};
};
