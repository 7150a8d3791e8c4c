/*
 * Checks that Value_moj.is_error rejects text that is not a number or lies outside min..max.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class Value_mojTest{
    @Test
    public void is_error_gdy_nie_liczba_lub_poza_zakresem(){
        Value_moj v=new Value_moj(10,1,5,10);
        // "" throws NumberFormatException; "NaN" parses but fails both bound comparisons.
        for(String t:new String[]{"abc","","4","11","NaN"}){
            v.war.setText(t);
            assertTrue(t,v.is_error());
        };
        // Both bounds are inclusive, and surrounding spaces are trimmed.
        for(String t:new String[]{"5","10"," 7 "}){
            v.war.setText(t);
            assertFalse(t,v.is_error());
        };
        assertEquals(7,v.get_wartosc(),0);
    };
};
