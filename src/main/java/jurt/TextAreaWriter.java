/*
 * Writer that appends each written chunk straight to an AWT text area; flush and close do nothing.
 */
package jurt;

import java.awt.TextArea;
import java.io.Writer;

class TextAreaWriter
    extends Writer
{
    TextArea ta;

    public TextAreaWriter(TextArea ta)
    {
        this.ta = ta;
    }

    public void close()
    {
    }

    public void flush()
    {
    }

    public void write(char[] cbuf, int off, int len)
    {
        ta.append(new String(cbuf, off, len));
    }
}
