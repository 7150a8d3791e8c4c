import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * Panel with an off-screen buffer: everything is drawn into grap over the background tlo and then
 * copied onto the screen, so the board never flickers.
 */
class Panel_moj extends Panel{
    Image tlo,bufor;
    Graphics grap; //grafika bufora
//-----------------------------------------

    //Bufor o rozmiarze panelu, tworzony od nowa po zmianie rozmiaru; true gdy jest nowy
    boolean nowy_bufor(){
        Dimension d=getSize();
        if(bufor!=null&&bufor.getWidth(this)==d.width&&bufor.getHeight(this)==d.height)return false;
        // Its Graphics draws in the panel's colours: the counters take the foreground colour.
        bufor=createImage(d.width,d.height);
        grap=bufor.getGraphics();
        grap.drawImage(tlo,0,0,this);
        return true;
    };
//-----------------------------------------

    public void update(Graphics g){
        // No clearing of the screen: paint draws into the buffer over a fresh background and
        // flush() shows it. A Graphics of its own keeps the animation thread's clip on grap.
        nowy_bufor();
        Graphics g2=bufor.getGraphics();
        g2.drawImage(tlo,0,0,this);
        paint(g2);
        g2.dispose();
    };
//-----------------------------------------

    //Ostatnie wywolanie paint: bufor na ekran
    void flush(){
        // A paint from the window system reaches the buffer through the repaint of a new buffer.
        if(nowy_bufor())repaint();
        grap_2_g(0,0,getWidth(),getHeight());
    };
//-----------------------------------------

    //Odtwarza tlo w prostokacie bufora
    void update_tlo(int x,int y,int w,int h){
        grap.setClip(x,y,w,h);
        grap.drawImage(tlo,0,0,this);
    };
//-----------------------------------------

    //Kopiuje prostokat bufora na ekran
    void grap_2_g(int x,int y,int w,int h){
        // The copy is done by the event thread, which draws everything else on the screen too.
        EventQueue.invokeLater(()->{
            Graphics g=getGraphics();
            // Null once the host has closed the page.
            if(g==null)return;
            g.drawImage(bufor,x,y,x+w,y+h,x,y,x+w,y+h,this);
            g.dispose();
        });
    };
//-----------------------------------------
};
