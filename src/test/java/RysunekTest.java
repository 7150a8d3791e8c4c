import static org.junit.Assert.*;

import org.junit.Test;

public class RysunekTest{
    @Test
    public void n_nad_k_to_symbol_newtona(){
        Rysunek r=new Rysunek();
        assertEquals(252,r.n_nad_k(10,5),0);
        assertEquals(6,r.n_nad_k(4,2),0);
        assertEquals(1,r.n_nad_k(5,0),0);
        // k>n/2 liczone przez n-k
        assertEquals(5,r.n_nad_k(5,4),0);
        assertEquals(1,r.n_nad_k(10,10),0);
    };

    @Test
    public void oblicz_wyn_skaluje_paski(){
        Rysunek r=new Rysunek();
        // Bez kulek wysokosci zostaja
        r.oblicz_wyn();
        assertArrayEquals(new int[11],r.wys_prak);
        assertArrayEquals(new int[11],r.wys_teo);

        r.tab_wyn[5]=1000;
        r.tab_wyn[4]=24;
        r.oblicz_wyn();
        // Srodek dwumianu na 0.6 z 114 px, reszta w proporcji C(10,i)/C(10,5)
        assertEquals(68,r.wys_teo[5]);
        assertEquals(56,r.wys_teo[4]); // 68.4*210/252 ponizej 57 w double
        assertEquals(0,r.wys_teo[0]);
        // 1024 kulki: 68.4/252 px na kulke, za wysokie ucina sie na 114
        assertEquals((int)(68.4/252*24),r.wys_prak[4]);
        assertEquals(114,r.wys_prak[5]);
        assertEquals(0,r.wys_prak[6]);
    };
};
