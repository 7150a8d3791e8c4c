import static org.junit.Assert.*;

import java.awt.event.AdjustmentEvent;

import org.junit.Test;

public class Value_mojTest{
    @Test
    public void is_error_gdy_nie_liczba_lub_poza_zakresem(){
        Value_moj v=new Value_moj(10,1,5,10);
        for(String t:new String[]{"abc","","4","11","NaN"}){
            v.war.setText(t);
            assertTrue(t,v.is_error());
        };
        for(String t:new String[]{"5","10"," 7 "}){
            v.war.setText(t);
            assertFalse(t,v.is_error());
        };
        assertEquals(7,v.get_wartosc(),0);
    };

    @Test
    public void krok_paska_pokazuje_wartosc_przed_sluchaczem(){
        Value_moj v=new Value_moj(10,1,5,10);
        String[] odczyt=new String[1];
        v.addAdjustmentListener(ae->odczyt[0]=v.war.getText());
        // Pozycja 2 paska to 10-2
        v.scroll.dispatchEvent(new AdjustmentEvent(v.scroll,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.UNIT_INCREMENT,2));
        assertEquals("8",v.war.getText());
        assertEquals("8",odczyt[0]);
    };
};
