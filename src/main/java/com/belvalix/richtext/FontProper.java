/*
 * Plain holder pairing a content string with a RichText; the constructor leaves alignment, size
 * and font name at their defaults.
 */
package com.belvalix.richtext;

public class FontProper 
{
	public int alignment;
	public int fontSize;
	public String fontName;
	public String content;
	public RichText rich;
	
	public FontProper(String content, RichText rich)
	{
		this.content = content;
		this.rich = rich;
	}
}
