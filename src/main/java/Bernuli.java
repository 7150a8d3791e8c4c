/*
 * Builds a Galton-board applet. init loads the peg-row, ball and background images, places the
 * level field and the Start and Stop buttons at fixed bounds, and adds a Rysunek panel that draws
 * and animates the board. The static fields are layout, colour and timing settings that Rysunek
 * reads directly. A level edit reaches the panel only through validate_poz, which resizes the
 * panel's arrays and stops any run. Start and Stop drive the panel's animation thread, and stop
 * and destroy end that thread when the applet is left.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class Bernuli extends Applet 
    implements KeyListener,ActionListener,MouseListener,AdjustmentListener,FocusListener
{        
    Rysunek rys;
    Value_moj poz;
    Button start,stop;
    java.awt.Font font;
    public static MediaTracker track;

    //Kolory wykresow
    public static Color Col_licz=Color.black;
    public static Color Col_teo=Color.black;
    public static Color Col_prak=Color.yellow;
//-----------------------------------------

    //Nazwy grafik
    public static String palik_tlo_img="Background.gif";
    public static String[] pal_szer_img={"P1.gif","P2.gif","P3.gif","P4.gif","P5.gif","P6.gif","P7.gif",
    "P8.gif","P9.gif","P10.gif"};    
    public static String kulka_img="kulka.gif";
//-----------------------------------------

    //Zmienne
    public static int ilor=2; //ilosc rysunkow(palikow) na jedno
    public static int pocz_poz=10; //poziom startowy 
    public static int Max_poz=10; //max mozliwy poziom
    public static int Min_poz=5; //minimalny poziom
    public static int co_ile_poz=1; //co ile ma sie zmieniac poziom
    public static int ile_kl=6; //ilosc klatek animacji    
    /**
     * Total angle the ball turns around a peg before it leaves it, here a quarter turn.
     */
    public static double ile_kat=Math.PI/2;
    /**
     * Share of the ile_kl frames spent on that arc; with 6 frames and 0.5, three frames circle the
     * peg and three glide toward the next row.
     */
    public static double czesc_slizg=0.5;
    /**
     * Seconds per animation frame (25 ms); the pause between two balls is ten times this.
     */
    public static double interval=0.025;
//-----------------------------------------

    //Polozenia i wymiary (niestety w wiekszosci na sztywno
    //bo sa to ustawienia grafiki)
    static int wys_pocz=31; //Polozenie pierwszego Y
    static int dl_pocz=180; //Polozenie pierwszego X
    static int dl_pal=12; //dl palka i pilki
    /**
     * Bars stand on pasek_max_y and can grow to pasek_max_y-pasek_min_y, which is 114 px.
     */
    static int pasek_min_y=302,pasek_max_y=416,pasek_gr=12,pasek_srod_gr=5,pasek_pocz_x=181;// pasek wykresu
    static int pal_poziom_pocz=306,pal_pion_pocz=dl_pal*3,pal_poziom_dl=24,pal_pion_dl=24,kul_pion=6;
    //Wspolrzedne pal_poziom_pocz,_dl to odleglosc srodkow 
    //pal_pion_pocz,_dl to odleglosc srodkow (jesli paliki bylyby wieksze to trzeba to skorygowac
    //bo paliki nachodza na siebie!). kul_pion to odleglosc
    //pionowa pozycji spadania kulki po odbiciu od palika
    static int licz_lewo_px=59,licz_prawo_px=505,licz_co_ile_y=24,licz_py=47,licz_suma_py=307,licz_dl=50,licz_wys=20;
    public static int start_px=47,start_py=329,start_kx=70,start_ky=30; //Wymiary przycisku start
    public static int stop_px=47,stop_py=369,stop_kx=70,stop_ky=30; //Wymiary przycisku stop
    public static int poz_px=493,poz_py=348,poz_kx=70,poz_ky=30; //Wymiary Value_moj poziomu 
//-----------------------------------------

    public void destroy()
    {
        rys.zatrzymujemy();
    };
    /**
     * The browser calls this when the page is left, so the animation thread is ended here as well
     * as in destroy.
     */
    public void stop()
    {
        rys.zatrzymujemy();
    };
    public void init()
    {    
        font=new java.awt.Font("TimesRoman",Font.PLAIN,14);

        // Tracker IDs are fixed: peg rows take 0 to 9, the ball takes the next ID and the
        // background the one after it.
        track=new MediaTracker(this);

        // With no layout manager, the setBounds coordinates below are the final positions.
        setLayout(null);
//-----------------------------------------
        
        rys=new Rysunek();
        rys.addMouseListener(this);
        rys.tlo=getImage(getCodeBase(),palik_tlo_img);
        rys.kulka=getImage(getCodeBase(),kulka_img);
        for(int i=0;i<pal_szer_img.length;i++){
            rys.Pal_szer[i]=getImage(getCodeBase(),pal_szer_img[i]);
            track.addImage(rys.Pal_szer[i],i);
        };
        track.addImage(rys.kulka,pal_szer_img.length+0);
        track.addImage(rys.tlo,pal_szer_img.length+1);
//-----------------------------------------

        poz=new Value_moj(pocz_poz,co_ile_poz,Min_poz,Max_poz);
        poz.setBounds(poz_px,poz_py,poz_kx,poz_ky); 
        poz.addKeyListener(this);
        poz.addFocusListener(this);
        poz.addAdjustmentListener(this);
        poz.setFont(font);
        add(poz); 
//-----------------------------------------
        
        start=new Button("Start!");
        start.setBounds(start_px,start_py,start_kx,start_ky); 
        start.addActionListener(this);
        start.setFont(font);
        add(start); 
 
        stop=new Button("Stop!");
        stop.setBounds(stop_px,stop_py,stop_kx,stop_ky); 
        stop.addActionListener(this);
        stop.setFont(font);
        add(stop);
//-----------------------------------------

        for(int i=0;i<pal_szer_img.length+2;i++)
        {
            try{track.waitForID(i);}catch(InterruptedException e){};            
        };

        // Added last, the panel sits below the field and the buttons in AWT's stacking order, so
        // it can fill the applet without hiding them.
        add(rys);
    };
//-----------------------------------------

    void validate_poz()
    {
        if(poz.is_error())return;
        rys.set_poz((int)poz.get_wartosc());
        start.setEnabled(true);
        rys.repaint();
    };
//-----------------------------------------

    public void paint(Graphics g)
    { 
        // The panel is stretched to the whole applet on each paint, because the null layout never
        // sizes it.
        Dimension d=this.getSize();
        rys.setBounds(0,0,d.width,d.height);
        rys.repaint();
    };
//-----------------------------------------

    public void keyTyped(KeyEvent k){};
    public void keyPressed(KeyEvent k)
    {
      // Only the level's text field commits the value.
      if(((k.getKeyCode()==KeyEvent.VK_ENTER)||(k.getKeyCode()==KeyEvent.VK_TAB))&&(k.getSource()==poz.war))
        {
            validate_poz();
        };
    };
    public void keyReleased(KeyEvent k){};
//-----------------------------------------

    public void actionPerformed(ActionEvent ae)
    {     
        // Start disables itself while balls fall; puszczamy also ignores the call if a thread is
        // already running.
        if(ae.getSource()==start)
        { 
            rys.puszczamy();
            start.setEnabled(false);           
        };
        
        if(ae.getSource()==stop) 
        { 
            // Re-enabling Start lets a new run begin; the counts from earlier runs are kept.
            rys.zatrzymujemy();
            start.setEnabled(true);            
        };
   };
//-----------------------------------------

    public void mouseClicked(MouseEvent mev){};
    public void mouseReleased(MouseEvent mev){};
    public void mousePressed(MouseEvent mev){};
    public void mouseEntered(MouseEvent mev){};
    public void mouseExited(MouseEvent mev){};
//-----------------------------------------

    public void focusLost(FocusEvent fe) 
    { 
        if(fe.getSource()==poz.war)
        {
            validate_poz();
        };
    };
    public void focusGained(FocusEvent fe){};
//-----------------------------------------

    public void adjustmentValueChanged(AdjustmentEvent ae)
    { 
        if(ae.getSource()==poz.scroll)
        { 
            validate_poz();
        };
    };
//-----------------------------------------
};
