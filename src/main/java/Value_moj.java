import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

/**
 * Number control: a text field war with a scroll bar scroll beside it that steps the value by krok
 * within min..max.
 */
class Value_moj extends Panel{
    TextField war;
    Scrollbar scroll;
    int krok,min,max;

    Value_moj(int wartosc,int krok,int min,int max){
        this.krok=krok;
        this.min=min;
        this.max=max;
        war=new TextField(String.valueOf(wartosc));
        // Scroll bar position 0 is max, so the upper arrow raises the value.
        scroll=new Scrollbar(Scrollbar.VERTICAL,(max-wartosc)/krok,1,0,(max-min)/krok+1);
        // Added before the applet's listener, so war already holds the new value when it reads it.
        scroll.addAdjustmentListener(ae->war.setText(String.valueOf(max-ae.getValue()*krok)));
        // A valid number typed in war moves the scroll bar with it.
        war.addTextListener(te->{if(!is_error())scroll.setValue((max-(int)get_wartosc())/krok);});
        setLayout(new BorderLayout());
        add(war,BorderLayout.CENTER);
        add(scroll,BorderLayout.EAST);
    };
//-----------------------------------------

    //Sluchacze klawiszy i fokusu dostaje pole war, sluchacz przesuwania pasek scroll
    public void addKeyListener(KeyListener l){
        war.addKeyListener(l);
    };
    public void addFocusListener(FocusListener l){
        war.addFocusListener(l);
    };
    void addAdjustmentListener(AdjustmentListener l){
        scroll.addAdjustmentListener(l);
    };
//-----------------------------------------

    double get_wartosc(){
        return Double.parseDouble(war.getText().trim());
    };
//-----------------------------------------

    //Blad gdy w polu nie ma liczby z przedzialu min..max
    boolean is_error(){
        try{
            double w=get_wartosc();
            return !(w>=min&&w<=max);
        }catch(NumberFormatException e){
            return true;
        }
    };
//-----------------------------------------
};
