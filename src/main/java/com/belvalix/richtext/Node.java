/*
 * Records one tag found by RichText: its one-letter mark name and its start and end indices in the
 * text with markers removed, the end being inclusive. The fields are public, so the getters and
 * setters are optional.
 */
package com.belvalix.richtext;

public class Node
{
	public int StartTarget;
	public int EndTarget;
	public String MarkName;
	
	public Node()
	{
		
	}
	
	public void setStartTarget(int startTarget)
	{
		this.StartTarget = startTarget;
	}
	
	public int getStartTarget()
	{
		return this.StartTarget;
	}
	
	public void setEndTarget(int endTarget)
	{
		this.EndTarget = endTarget;
	}
	
	public int getEndTarget()
	{
		return this.EndTarget;
	}
	
	public void setMarkName(String markname)
	{
		this.MarkName = markname;
	}
	
	public String getMarkName()
	{
		return this.MarkName;
	}

}
