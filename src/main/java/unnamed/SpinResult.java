/*
 * Holds one spin's three values, read by index through getByIndex, with the reward type, count and
 * bonus beside them; toString prints only the three values, as in "3,1,4".
 */
package unnamed;

public class SpinResult {

    int primary;
    int secondary;
    int tertiary;
    long rewardCount;
    String rewardType;
    int count;
    int bonus;
    
    /** Returns the primary, secondary or tertiary value of this item
     * or primary, if the parameter does not match any value. */
     int getByIndex(int i) {
        
        // Any index other than 1 or 2, including negatives, falls to primary.
        switch (i) {
        case 1: return secondary;    
        case 2: return tertiary;            
        case 0:
        default: return primary; 
        }
        
    }
    
    @Override
    public String toString() {
        return primary + "," + secondary + "," + tertiary;
    }

}
