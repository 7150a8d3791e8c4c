/*
 * Tests the applet through the host's pokaz, which runs init and start in a shown Frame. Each test
 * waits for the drawing buffer, then drives the controls by dispatching events on the event
 * thread. It checks the counter arrays and reads screen pixels with Robot, so a real display is
 * needed.
 */
import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test per job, with the applet started by the stand-in host stubs/AppletHost. */
public class BernuliTest{
    Bernuli b;
    Frame f;

    @Before
    public void otworz()throws Exception{
        Bernuli.interval=0.001;
        b=new Bernuli();
        f=AppletHost.pokaz(b);
        // grap is set only once Panel_moj.nowy_bufor has built the buffer, so tests start after
        // the board has been drawn.
        czekaj(()->b.rys.grap!=null);
    };

    @After
    public void zamknij(){
        b.stop();
        b.destroy();
        f.dispose();
    };

    void czekaj(BooleanSupplier w)throws Exception{
        // Polls up to 1000 times, 10 ms apart (about 10 s), and the final assert makes a timeout
        // fail the test.
        for(int i=0;i<1000&&!w.getAsBoolean();i++)Thread.sleep(10);
        assertTrue(w.getAsBoolean());
    };

    void wyslij(Component c,AWTEvent e)throws Exception{
        // invokeAndWait returns only after the listeners have run on the event thread.
        EventQueue.invokeAndWait(()->c.dispatchEvent(e));
    };

    void klik(Component c)throws Exception{
        wyslij(c,new ActionEvent(c,ActionEvent.ACTION_PERFORMED,""));
    };

    //Wpis z Enter; czy watek animacji zyje zaraz po jego obsluzeniu
    boolean wpisz(String t)throws Exception{
        b.poz.war.setText(t);
        // The thread is read before Enter so the check concerns the thread running at the moment
        // of the entry.
        Thread w=b.rys.anim;
        boolean[] zyje={false};
        EventQueue.invokeAndWait(()->{
            b.poz.war.dispatchEvent(new KeyEvent(b.poz.war,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_ENTER,'\n'));
            // Checked inside the same event-thread task as the dispatch, so no other queued event
            // runs in between.
            zyje[0]=w.isAlive();
        });
        return zyje[0];
    };

    int kulki(){
        return Arrays.stream(b.rys.tab_wyn).sum();
    };

    //Czy w prostokacie planszy na ekranie jest piksel o kolorze rgb
    boolean na_ekranie(int x,int y,int w,int h,int rgb){
        Point p=b.rys.getLocationOnScreen();
        BufferedImage im;
        try{im=new Robot().createScreenCapture(new Rectangle(p.x+x,p.y+y,w,h));}
        catch(AWTException e){throw new RuntimeException(e);}
        // The mask drops the alpha byte before comparing with rgb.
        return Arrays.stream(im.getRGB(0,0,w,h,null,0,w)).anyMatch(k->(k&0xFFFFFF)==rgb);
    };

    @Test
    public void otwarcie_pokazuje_plansze_z_zerami()throws Exception{
        assertEquals(b,b.start.getParent());
        assertEquals(b,b.stop.getParent());
        assertEquals(b,b.poz.getParent());
        assertEquals(b,b.rys.getParent());
        assertTrue(Bernuli.track.checkAll());
        assertFalse(Bernuli.track.isErrorAny());
        assertEquals(10,b.rys.poziom);
        assertEquals(0,Arrays.stream(b.rys.lewo).sum()+Arrays.stream(b.rys.prawo).sum());
        assertTrue(b.start.isEnabled());
        // Biale tlo i czarne zero licznika pierwszego rzedu na ekranie
        czekaj(()->na_ekranie(300,150,1,1,0xFFFFFF)
            &&na_ekranie(Bernuli.licz_lewo_px,Bernuli.licz_py-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys,0));
    };

    @Test
    public void start_puszcza_kulki()throws Exception{
        klik(b.start);
        assertFalse(b.start.isEnabled());
        czekaj(()->kulki()>=3);
        int przed=kulki();
        for(int i=0;i<b.rys.poziom;i++){
            // Kazda kulka, ktora doszla do przegrodki, odbila sie w kazdym rzedzie
            int odbicia=b.rys.lewo[i]+b.rys.prawo[i];
            // A ball in a bin has bounced in every row, and at most one more ball may have bounced
            // here without landing yet.
            assertTrue(odbicia>=przed&&odbicia<=kulki()+1);
        };
        czekaj(()->Arrays.stream(b.rys.wys_prak).max().getAsInt()>0);
        // 0.6 of the 114 px chart is 68.4, truncated to 68.
        assertEquals(68,b.rys.wys_teo[5]);
        // Zolte paski wykresu na ekranie
        czekaj(()->na_ekranie(Bernuli.pasek_pocz_x,Bernuli.pasek_min_y,240,114,0xFFFF00));
    };

    @Test
    public void stop_zatrzymuje_kulki()throws Exception{
        klik(b.start);
        czekaj(()->kulki()>=1);
        klik(b.stop);
        assertFalse(b.rys.anim.isAlive());
        assertTrue(b.start.isEnabled());
        int[] lewo=b.rys.lewo.clone();
        int kulki=kulki();
        Thread.sleep(100);
        assertArrayEquals(lewo,b.rys.lewo);
        assertEquals(kulki,kulki());
    };

    @Test
    public void poziom_z_pola_lub_paska()throws Exception{
        klik(b.start);
        czekaj(()->kulki()>=1);
        int[] tab_wyn=b.rys.tab_wyn;
        // Zly wpis nie zmienia poziomu ani licznikow
        assertTrue(wpisz("11"));
        assertEquals(10,b.rys.poziom);
        assertSame(tab_wyn,b.rys.tab_wyn);

        // Watek starego poziomu jest juz skonczony, gdy powstaja nowe tablice
        for(int i=0;i<10;i++){
            klik(b.start);
            czekaj(()->b.rys.ruszamy);
            assertFalse(wpisz("7"));
        };
        assertEquals(7,b.rys.poziom);
        // Level 7 gives 8 bins and 7 rows of bounce counters.
        assertArrayEquals(new int[8],b.rys.tab_wyn);
        assertArrayEquals(new int[7],b.rys.lewo);
        assertArrayEquals(new int[7],b.rys.prawo);
        assertArrayEquals(new int[8],b.rys.wys_teo);
        assertArrayEquals(new int[8],b.rys.wys_prak);
        assertTrue(b.start.isEnabled());

        // Krok paska w dol: pozycja 4 to poziom 6
        wyslij(b.poz.scroll,new AdjustmentEvent(b.poz.scroll,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.UNIT_INCREMENT,4));
        assertEquals("6",b.poz.war.getText());
        assertEquals(6,b.rys.poziom);
        assertEquals(7,b.rys.tab_wyn.length);

        // Wyjscie z pola zatwierdza wpis
        EventQueue.invokeAndWait(()->b.poz.war.requestFocus());
        czekaj(()->b.poz.war.isFocusOwner());
        b.poz.war.setText("9");
        // Moving focus away from war makes its focus listener apply the typed 9.
        EventQueue.invokeAndWait(()->b.start.requestFocus());
        czekaj(()->b.rys.poziom==9);
    };

    @Test
    public void stop_i_destroy_gospodarza_koncza_animacje()throws Exception{
        klik(b.start);
        czekaj(()->b.rys.ruszamy);
        b.stop();
        assertFalse(b.rys.anim.isAlive());

        klik(b.start);
        // Waits for the restarted thread, so destroy is tested against a live animation.
        czekaj(()->b.rys.ruszamy&&b.rys.anim.isAlive());
        b.destroy();
        assertFalse(b.rys.anim.isAlive());
    };
};
