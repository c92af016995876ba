package org.pelberia.commons.jmx;

/**
 *  The impact of a MBean operation.
 * 
 *
 */
public enum OperationImpact {
    /**
     * Impact values differ from declaration order, so rely on getImpact(), never ordinal().
     */
    ACTION(1), 
    ACTION_INFO(2), 
    INFO(0), 
    UNKNOWN(3);
    
    private int impact;
    
    OperationImpact(int impact) {
        this.impact = impact;
    }
    
    /**
     * Returns the int value of the impact (0-3).
     * 
     * @return the int value of the impact (0-3).
     */
    public int getImpact() {
        return impact;
    }
}
