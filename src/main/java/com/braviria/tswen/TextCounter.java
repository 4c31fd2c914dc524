/*
 * Animates a TextField's text as a number going from currentValue by increment over the duration,
 * rendering each step through updateText. attach casts the target to TextField and calls start,
 * which resets currentValue to startValue.
 */
package com.braviria.tswen;

import com.braviria.UiUtils;
import com.braviria.SceneNode;
import com.braviria.TextField;

public class TextCounter extends TimedAction {

    long startValue = 0;
    long currentValue = 0;
    long increment = 0;
    TextField label;
    private String format;
    private String suffix,prefix,text;
    private long divisor;
    private boolean formatted;
    
    @Override
    protected void update(float t) {
       
            // increment is scaled by t as a double and then truncated, so increment 100 at t 0.255
            // shows currentValue + 25.
            updateText(currentValue + (long)((double)increment * t));
    }

    public TextCounter setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }


    @Override
    public void start() {
        currentValue = startValue;
    }

    @Override
    public Action attach(SceneNode target) {
        
        this.target = target;
        label = (TextField)target;
        start();
        return this;
    }

    public TextCounter setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public TextCounter setFormat(String format) {
        this.format = format;
        return this;
    }

    @Override
    public void detach() {
        target = null;
        label = null;
    }

    protected void updateText(long value) {
        // The divisor mode is checked before a plain format: with divisor 100, the value 1234 is
        // formatted as about 12.34.
        if(formatted) {
        text = UiUtils.format(format, value /(double)divisor + 1e-6);
        } else if(format != null) {
            // The format name "kmbt" selects UiUtils.formatKmbt; any other string is passed
            // as a pattern.
            text = format.equals("kmbt")?UiUtils.formatKmbt(value):UiUtils.format(format, value);
        }
        else {
            text = String.valueOf(value);
        
        }
        // The suffix is appended before the prefix is prepended; either one may be null and is
        // then skipped.
        if(suffix != null) {
            text += suffix;
        }
        if(prefix != null) {
            text = prefix + text;
        }
       
        label.setText(text);



    }

   
    public TextCounter withDivisor(long divisor, String format) {
        formatted = true;
        this.divisor = divisor;
        this.format = format;
        return this;
    }

    
}
