/*
 * Draws the Galton board and runs the falling-ball animation on a separate thread. paint
 * recomputes the layout and the bar heights, then draws the peg rows, the left/right counters and
 * the histogram bars. A Spadanie thread drops one ball at a time. At each of the poziom rows it
 * picks left or right at random, animates the ball around the peg and down, and updates that row's
 * counter. At the end it adds the ball to bin srod, its number of right bounces, and asks for a
 * repaint. The event thread calls set_poz, puszczamy and zatrzymujemy, which coordinate with the
 * animation thread through anim and ruszamy.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

class Rysunek extends Panel_moj{
    double odl_pal,maxp;
    int poziom,paski_px,paski_py;
    Image kulka,Pal_szer[];
    /**
     * Balls per bin: bin k holds the balls that bounced right k times, so there are poziom+1 bins.
     */
    int tab_wyn[];

    Rysunek(){
        Pal_szer=new Image[Bernuli.pal_szer_img.length];
        poziom=Bernuli.pocz_poz;
        tab_wyn=new int[poziom+1];
        lewo=new int[poziom];
        prawo=new int[poziom];
        wys_teo=new int[poziom+1];
        wys_prak=new int[poziom+1];
    };
//-----------------------------------------

    java.awt.Font font_licz=new java.awt.Font("TimesRoman",Font.PLAIN,14),
    font_sum=new java.awt.Font("TimesRoman",Font.BOLD,14);
//-----------------------------------------

    Thread anim; //watek animacji
    Spadanie wdol;
    /**
     * Set when run starts and cleared only after zatrzymujemy has ended the thread; while it is
     * set, puszczamy will not start a second thread.
     */
    boolean ruszamy;
    /**
     * Per-row counts of left and right bounces, one entry per peg row.
     */
    int lewo[],prawo[];
    int wys_pal;
    /**
     * Bar heights in pixels for the theoretical and the counted distribution, one per bin, filled
     * by oblicz_wyn.
     */
    int wys_teo[],wys_prak[];
 //-----------------------------------------

    void set_poz(int poziom){
        // The thread is stopped and has ended before the arrays are replaced, so it never writes
        // into arrays sized for the new level; all counts restart at zero.
        zatrzymujemy();
        this.poziom=poziom;
        tab_wyn=new int[this.poziom+1];
        lewo=new int[this.poziom];
        prawo=new int[this.poziom];
        wys_teo=new int[this.poziom+1];
        wys_prak=new int[this.poziom+1];
    };
//-----------------------------------------

    void oblicz(Graphics g){
        // Every row is stacked by the first image's height; this needs the images loaded, which
        // Bernuli.init waits for.
        wys_pal=Pal_szer[0].getHeight(this);
        odl_pal=Bernuli.dl_pal;
        maxp=(int)(odl_pal*poziom);
        paski_px=(int)(Bernuli.dl_pocz+maxp/2-(int)(odl_pal*(poziom-1)/2)); //cala grafika jest umieszczana pozioma (od Bernuli.dl_pocz),
        //pionowe polozenie jest wyliczane w odniesieniu do wys_pocz
        oblicz_wyn();
    };
//-----------------------------------------

    void rys_paliki(Graphics g){
        // Row i uses image Pal_szer[i], so poziom must not exceed the ten images; Max_poz holds it
        // at 10.
        for(int i=0;i<poziom;i++){                      
            int y=pal_y_pocz(i);
            g.drawImage(Pal_szer[i],paski_px,y+paski_py,this);
        };
    };
//-----------------------------------------
    
    void rys_lewo_prawo(Graphics g){
        g.setColor(Bernuli.Col_licz);
        int suma_l=0,suma_p=0;
        for(int i=0;i<poziom;i++){
            rys_lewo_prawo(g,i,true);
            rys_lewo_prawo(g,i,false);

            suma_p=suma_p+prawo[i];
            suma_l=suma_l+lewo[i];
        };
        g.setFont(font_sum);
        g.drawString(String.valueOf(suma_l),Bernuli.licz_lewo_px,Bernuli.licz_suma_py);            
        g.drawString(String.valueOf(suma_p),Bernuli.licz_prawo_px,Bernuli.licz_suma_py);
    };
//-----------------------------------------

    void rys_lewo_prawo(Graphics g,int i,boolean b){
        g.setFont(font_licz);
            if(b){
                g.drawString(String.valueOf(lewo[i]),Bernuli.licz_lewo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y);            
            }else{
                g.drawString(String.valueOf(prawo[i]),Bernuli.licz_prawo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y);            
            };
    };
//-----------------------------------------

    void update_lewo_prawo(int i,boolean b){
        if(b){
            grap.setClip(Bernuli.licz_lewo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys);
            update_tlo(Bernuli.licz_lewo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys);
            rys_lewo_prawo(grap,i,b);
            grap_2_g(Bernuli.licz_lewo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys);
        }else{
            grap.setClip(Bernuli.licz_prawo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys);
            update_tlo(Bernuli.licz_prawo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys);
            rys_lewo_prawo(grap,i,b);
            grap_2_g(Bernuli.licz_prawo_px,Bernuli.licz_py+i*Bernuli.licz_co_ile_y-Bernuli.licz_wys,Bernuli.licz_dl,Bernuli.licz_wys);
        };
    };
//-----------------------------------------

    int pal_y(int i){
        return Bernuli.pal_pion_pocz+i*Bernuli.pal_pion_dl; 
    };
//-----------------------------------------
    int pal_x(int i,int j){
        return Bernuli.pal_poziom_pocz+(int)(Bernuli.pal_poziom_dl*(-(double)i/2+j));
    };
//-----------------------------------------

    //pionowe polozenie rysunku i-tego rzedu palikow
    int pal_y_pocz(int i){
        return Bernuli.wys_pocz+wys_pal*i;
    };
//-----------------------------------------

    class Spadanie implements Runnable{
    //-----------------------------------------
        void animuj(int i,int srod,boolean b){
            // With 6 frames and 0.5 this gives 3 arc frames, each turning katk = π/6.
            int ile=(int)(Bernuli.ile_kl*Bernuli.czesc_slizg);
            double katp=-Math.PI/2,katk=Bernuli.ile_kat/ile;
            int x,y,p_x,p_y,x_maxg,y_maxg,x_ming,y_ming,xpp,ypk;
            p_x=pal_x(i,srod);
            p_y=pal_y(i);
            xpp=0;
            ypk=0;
            x=0;y=0;
            x_maxg=0;y_maxg=0;x_ming=0;y_ming=0;
            // The angle starts at -π/2, the top of the peg, since screen y grows downward. A left
            // bounce turns it toward -π and a right one toward 0, keeping the ball dl_pal from the
            // peg centre.
            for(int j=0;j<ile;j++){
                if(b){
                    x=p_x+(int)(Math.cos(katp-j*katk)*Bernuli.dl_pal);
                    y=p_y+(int)(Math.sin(katp-j*katk)*Bernuli.dl_pal);
                }else{
                    x=p_x+(int)(Math.cos(katp+j*katk)*Bernuli.dl_pal);
                    y=p_y+(int)(Math.sin(katp+j*katk)*Bernuli.dl_pal);
                };
                // xpp and ypk hold the previous frame's position. The copied rectangle spans both
                // the old and the new spot, so one copy shows the ball and clears its trail.
                if(xpp==0)xpp=x;
                if(ypk==0)ypk=y;
                grap.setClip(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                grap.drawImage(kulka,x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,null);
                x_ming=Math.min(x,xpp);x_maxg=Math.max(x,xpp);
                y_ming=Math.min(y,ypk);y_maxg=Math.max(y,ypk);
                grap_2_g(x_ming-Bernuli.dl_pal/2,y_ming-Bernuli.dl_pal/2,x_maxg-x_ming+Bernuli.dl_pal,y_maxg-y_ming+Bernuli.dl_pal);
                // An interrupt during any frame's sleep ends the thread through ThreadDeath; this
                // is how zatrzymujemy stops a ball mid-fall.
                try{Thread.currentThread().sleep((long)(1000*Bernuli.interval));}catch(InterruptedException e){throw new ThreadDeath();};                
                // After a frame is shown, the ball is erased from the buffer by restoring the
                // background and redrawing the pegs inside its box, so the next copy clears it.
                update_tlo(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                grap.setClip(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                rys_paliki(grap);
                xpp=x;
                ypk=y;
            };
            int px,py;
            px=x;py=y;
            double odlx,odly;
            if(b){
                // The target is the top of the peg the ball lands on, which has the same index
                // after a left bounce and index+1 after a right one. The gap is split into
                // ile_kl-ile+1=4 steps, but only 3 are drawn; the next row's first arc frame, at
                // the peg top, covers the last quarter.
                odlx=( ( (double)(pal_x(i+1,srod)-px) )/(Bernuli.ile_kl-ile+1) );
                odly=( ( (double)(pal_y(i+1)-py-Bernuli.dl_pal )/(Bernuli.ile_kl-ile+1) ) );
            }else{
                odlx=( ( (double)(pal_x(i+1,srod+1)-px) )/(Bernuli.ile_kl-ile+1) );
                odly=( ( (double)(pal_y(i+1)-py-Bernuli.dl_pal )/(Bernuli.ile_kl-ile+1) ) );
            };
            for(int j=ile;j<Bernuli.ile_kl;j++){
                x=px+(int)((j-ile+1)*odlx);
                y=py+(int)((j-ile+1)*odly);
                grap.setClip(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                grap.drawImage(kulka,x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,null);
                // The box keeps growing from the arc's box, so each copy covers the whole path
                // since the bounce began.
                x_ming=Math.min(x_ming,Math.min(x,xpp));x_maxg=Math.max(x_maxg,Math.max(x,xpp));
                y_ming=Math.min(y_ming,Math.min(y,ypk));y_maxg=Math.max(y_maxg,Math.max(y,ypk));
                grap_2_g(x_ming-Bernuli.dl_pal/2,y_ming-Bernuli.dl_pal/2,x_maxg-x_ming+Bernuli.dl_pal,y_maxg-y_ming+Bernuli.dl_pal);
                try{Thread.currentThread().sleep((long)(1000*Bernuli.interval));}catch(InterruptedException e){throw new ThreadDeath();};                
                update_tlo(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                grap.setClip(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);   
                rys_paliki(grap);
                ypk=y;
                xpp=x;
            };

            // Copies the last glide frame's box once more so the erased ball also leaves the
            // screen.
            grap_2_g(x-Bernuli.dl_pal/2,y-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);                
            if(i==poziom-1){
                int nr_paska,y_kulki;
                // The final bin, equal to srod after this bounce.
                if(b)nr_paska=srod;
                else nr_paska=srod+1;

                // The ball drops kul_pion px per frame until it reaches the top of its bin's
                // counted bar.
                for(y_kulki=y;y_kulki<Bernuli.pasek_max_y-wys_prak[nr_paska]-Bernuli.dl_pal/2;y_kulki=y_kulki+Bernuli.kul_pion){
                        x_ming=Math.min(x,xpp);x_maxg=Math.max(x,xpp);
                        y_ming=Math.min(y_kulki,ypk);y_maxg=Math.max(y_kulki,ypk);
                        grap.setClip(x-Bernuli.dl_pal/2,y_kulki-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                        grap.drawImage(kulka,x-Bernuli.dl_pal/2,y_kulki-Bernuli.dl_pal/2,null);
                        grap_2_g(x_ming-Bernuli.dl_pal/2,y_ming-Bernuli.dl_pal/2,x_maxg-x_ming+Bernuli.dl_pal,y_maxg-y_ming+Bernuli.dl_pal);
                        try{Thread.currentThread().sleep((long)(1000*Bernuli.interval));}catch(InterruptedException e){throw new ThreadDeath();};                
                        update_tlo(x-Bernuli.dl_pal/2,y_kulki-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);
                        grap.setClip(x-Bernuli.dl_pal/2,y_kulki-Bernuli.dl_pal/2,Bernuli.dl_pal,Bernuli.dl_pal);                
                        rys_paliki(grap);
                        ypk=y_kulki;
                        xpp=x;
                    };
            };
        };
 
        /**
         * Each pass drops one ball. srod counts the right bounces so far, which is also the index
         * of the peg the ball meets in the next row.
         */
        public void run() //Sama metoda realizujaca ulozenie kulek
        {
            ruszamy=true;
            int srod;
            while(true)
            {
                srod=0;
                for(int i=0;i<poziom;i++)
                {
                    // Each side has probability one half.
                    if(Math.random()>0.5){
                        animuj(i,srod,false);
                        srod+=1;
                        prawo[i]++;
                        update_lewo_prawo(i,false);
                    }else{
                        animuj(i,srod,true);
                        lewo[i]++;
                        update_lewo_prawo(i,true);
                    };
                };
                tab_wyn[srod]++;
                // The repaint recomputes the bar heights through paint and oblicz, so the new ball
                // shows in its bin.
                repaint();
                // The loop has no exit; an interrupt from zatrzymujemy() ends it at a sleep.
                try{Thread.currentThread().sleep((long)(10000*Bernuli.interval));}catch(InterruptedException e){throw new ThreadDeath();};
            }
        };
    };

    /**
     * Bin i's bars start at 181+(2i+Max_poz-poziom)*12, so bins are 24 px apart. Each missing
     * level shifts the set right by 12 px to keep it centred. The counted bar is 5 px wide at x
     * and the theoretical bar sits beside it.
     */
    void rys_wyn(Graphics g){
        for(int i=0;i<tab_wyn.length;i++){
            int x,y;
            x=Bernuli.pasek_pocz_x+(2*i+Bernuli.Max_poz-poziom)*Bernuli.pasek_gr;
            y=Bernuli.pasek_max_y-wys_prak[i];
            g.setColor(Bernuli.Col_prak);
            g.fillRect(x,y,Bernuli.pasek_srod_gr,wys_prak[i]);
             
            y=Bernuli.pasek_max_y-wys_teo[i];
            g.setColor(Bernuli.Col_teo);
            g.fillRect(x+Bernuli.pasek_srod_gr,y,Bernuli.pasek_srod_gr,wys_teo[i]);
        };
    };

    /**
     * Scales both bar sets so the middle bin's theoretical bar is 0.6 of the maximum height,
     * (int)(0.6*114)=68 px. Counted bars get odl px per ball, so a bin holding the expected centre
     * count y·C(n,n/2)/2^n reaches that same height. For example, with poziom 10 and 1024 balls
     * the expected count is 252 and odl≈0.271, so 252 balls give 68 px. With no balls it returns
     * and leaves the heights as they are.
     */
    void oblicz_wyn(){
        int y;
        y=0;
        int max_g=Bernuli.pasek_max_y-Bernuli.pasek_min_y;
        for(int i=0;i<tab_wyn.length;i++){
            y+=tab_wyn[i];
        };
        double odl=0;
        if(y==0) return;
        odl=0.6*max_g/(y*n_nad_k(poziom,poziom/2)/Math.pow(2,poziom));
        for(int i=0;i<tab_wyn.length;i++){
            wys_prak[i]=(int)(odl*tab_wyn[i]);
            // Caps a bar that has outrun its expected count at the full bar area.
            if(wys_prak[i]>max_g)wys_prak[i]=max_g;
            wys_teo[i]=(int)(0.6*max_g*n_nad_k(poziom,i)/n_nad_k(poziom,poziom/2));
        };
    };

    /**
     * Restores the bar area's background, draws the bars into grap and copies the area out; its
     * width is 2*12*10=240 px.
     */
    void update_wyn(){
        int x;
        x=2*Bernuli.pasek_gr*Bernuli.Max_poz;
        update_tlo(Bernuli.pasek_pocz_x,Bernuli.pasek_min_y,x,Bernuli.pasek_max_y-Bernuli.pasek_min_y);
        rys_wyn(grap);
        grap_2_g(Bernuli.pasek_pocz_x,Bernuli.pasek_min_y,x,Bernuli.pasek_max_y-Bernuli.pasek_min_y);
    };

    /**
     * The layout and bar heights must be computed first, since rys_paliki uses paski_px and
     * wys_pal and rys_wyn uses wys_prak and wys_teo.
     */
    public void paint(Graphics g){
        oblicz(g);
        rys_paliki(g);
        rys_lewo_prawo(g);
        rys_wyn(g);
        flush();
    };
//-----------------------------------------

    void puszczamy(){
        if(ruszamy)return;
        if(anim!=null)
        {
            anim.stop();
        };
        wdol=new Spadanie();
        anim=new Thread(wdol);
        anim.start();
    };
//-----------------------------------------
    
    void zatrzymujemy(){
        if(anim!=null)
        {
            // Not Thread.stop: it could end the thread inside the toolkit while it holds the event
            // queue's lock, freezing the applet. An interrupt ends it at its next sleep; it is
            // repeated, as reading a font file clears it. Waits until the thread has ended, so it
            // touches no counter after this.
            while(anim.isAlive()){
                anim.interrupt();
                try{anim.join(10);}catch(InterruptedException e){};
            };
            // Cleared only once the thread has ended, so puszczamy cannot start a second thread
            // beside a live one.
            ruszamy=false;
        };
        repaint();
    };
//-----------------------------------------
    
    double n_nad_k(int n,int k){
        double wyn;
        wyn=1;
        if(k>n/2)k=n-k;
        for(int i=n-k+1;i<=n;i++){
            wyn=wyn*i/(i-n+k);
        };
        return wyn;
    };
//-----------------------------------------
};
