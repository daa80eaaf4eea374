/*
 * Parses a string with inline tag markers into Node spans, then turns those spans into Android
 * styles on the plain text. MakeTargetMarked must run first on the marked-up string; it walks the
 * characters and hands each recognised tag to MarkSign, which recurses for nested tags. The fields
 * str, target and level are shared across those calls, and each Node's indices are shifted by
 * level so they point into the text with every marker removed. GetRichText then applies nodesArray
 * to that stripped text, which the caller supplies. MakeTargetMarked does not clear nodesArray or
 * level, so positions assume one instance per string.
 */
package com.belvalix.richtext;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import java.util.ArrayList;

/**
 * 解析字符串格式，生成SpannableString文本
 * 格式描述：	&加字母表示一个标签，标签可以嵌套，后面会用字母name来映射；/是结束字符
 * 					&后接字母就只是单纯的为一个标签，如&bHello表示Hello加粗
 * 					没有结束标签，都会一直成立到字符串结束
 * */

public class RichText 
{
	public String str = null;
	/**
	 * Marker characters passed so far: 2 for each '&x' that opens a tag and 1 for each '/'.
	 */
	public int level = 0;		//已过的标签字符数
	/**
	 * Index in str of the character being examined; MarkSign leaves it on the '/' or last index it
	 * stopped at, and each loop copies it back into its own index.
	 */
	public int target = 0;		
	/**
	 * Cached length of str, passed to MarkSign as its bound.
	 */
	public int length = 0;
	/**
	 * One Node per tag, appended when the tag ends, so an inner tag is listed before the tag that
	 * encloses it.
	 */
	public ArrayList<Node> nodesArray = null;
	
	public RichText()
	{
		nodesArray = new ArrayList<Node>();
	}
	
	//根据MakeTargetMarked()生成的标签节点，为RealContent生成SpannableString
	public SpannableString GetRichText(String RealContent)
	{
		// Node indices must fit RealContent, or setSpan throws; the end is inclusive, hence the
		// +1. For '&bHi/' and RealContent "Hi", the node 0..1 becomes a bold span over [0, 2).
		SpannableString msp = new SpannableString(RealContent);
		for( int k = 0; k < nodesArray.size(); ++k )
		{
			Log.v("ColorTextActivity", "node name = " + nodesArray.get(k).getMarkName() + " node startTarget = " + nodesArray.get(k).getStartTarget() + " node endTarget = " + nodesArray.get(k).getEndTarget());
			if(nodesArray.get(k).getMarkName().equals("b"))
			{
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the
				// span.
				msp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), nodesArray.get(k).getStartTarget(),
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("I"))
			{
				msp.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), nodesArray.get(k).getStartTarget(),
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("U"))
			{
				msp.setSpan(new UnderlineSpan(), nodesArray.get(k).getStartTarget(),
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("R"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(255, 48, 94)), nodesArray.get(k).getStartTarget(),
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("G"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(44, 181, 26)), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("B"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(38, 150, 237)), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("Y"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(238, 248, 74)), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("P"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(175,43,213)), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("L"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(13,94,229)), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("O"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.rgb(234,75,27)), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else if(nodesArray.get(k).getMarkName().equals("W"))
			{
				msp.setSpan(new ForegroundColorSpan(Color.WHITE), nodesArray.get(k).getStartTarget(), 
						nodesArray.get(k).getEndTarget() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return msp;
	}
	
	//对字符串的内容和标签进行初始化
	public void MakeTargetMarked(String content)
	{
		// Only top-level tags are found here; tags inside a tag are found by MarkSign's own loop.
		this.str = content;
		this.length = this.str.length();
		// After a tag, i resumes where MarkSign stopped, and the loop's ++i steps past the '/'.
		for(int i = 0; i < this.length; ++i)
		{
			// MarkSign reads target as the index of the tag's '&', so it has to be set before the
			// call.
			target = i;
			// '&' followed by any other letter, or last in the string, stays as plain text, and '/'
			// ends nothing at this level.
			if(this.str.charAt(i) == '&' && i + 1 < this.length)
			{
				if(this.str.charAt(i+1)== 'b')
				{
					MarkSign("b", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'I')
				{
					MarkSign("I", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'U')
				{
					MarkSign("U", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'R')
				{
					MarkSign("R", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'G')
				{
					MarkSign("G", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'B')
				{
					MarkSign("B", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'Y')
				{
					MarkSign("Y", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'P')
				{
					MarkSign("P", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'L')
				{
					MarkSign("L", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'O')
				{
					MarkSign("O", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'W')
				{
					MarkSign("W", length);
					i = this.target;
				}
			}
		}
	}
	
	private void MarkSign(String markName, int length)
	{
		Node node = new Node();
		// Callers pass only these eleven letters, so every branch copies markName unchanged.
		if(markName.equals("b"))
		{
			node.setMarkName("b");
		}
		else if(markName.equals("I"))
		{
			node.setMarkName("I");
		}
		else if(markName.equals("U"))
		{
			node.setMarkName("U");
		}
		else if(markName.equals("R"))
		{
			node.setMarkName("R");
		}
		else if(markName.equals("G"))
		{
			node.setMarkName("G");
		}
		else if(markName.equals("B"))
		{
			node.setMarkName("B");
		}
		else if(markName.equals("Y"))
		{
			node.setMarkName("Y");
		}
		else if(markName.equals("P"))
		{
			node.setMarkName("P");
		}
		else if(markName.equals("L"))
		{
			node.setMarkName("L");
		}
		else if(markName.equals("O"))
		{
			node.setMarkName("O");
		}
		else if(markName.equals("W"))
		{
			node.setMarkName("W");
		}
		// level counts the marker characters before this tag. For '&bHi/' this gives start = 0 - 0
		// = 0.
		node.setStartTarget(this.target - this.level);
		// Counted before the body is scanned, so a nested tag's start already excludes this
		// opener.
		this.level += 2;
		int i;
		// The body begins just past the two-character opener.
		for(i = target + 2; i < length; ++i)
		{
			// Kept current so a nested MarkSign sees its own '&' index and the end calculation
			// below sees the '/' index.
			this.target = i;
			if(this.str.charAt(i) == '&' && i + 1 < length)			//嵌套的标签
			{
				if(this.str.charAt(i+1) == 'b')
				{
					MarkSign("b", length);
					// Resumes at the nested tag's '/', which the loop's ++i then steps past.
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'I')
				{
					MarkSign("I", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'U')
				{
					MarkSign("U", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'R')
				{
					MarkSign("R", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'G')
				{
					MarkSign("G", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'B')
				{
					MarkSign("B", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'Y')
				{
					MarkSign("Y", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'P')
				{
					MarkSign("P", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'L')
				{
					MarkSign("L", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'O')
				{
					MarkSign("O", length);
					i = this.target;
				}
				else if(this.str.charAt(i+1) == 'W')
				{
					MarkSign("W", length);
					i = this.target;
				}
			}
			else if(this.str.charAt(i) == '/')
			{
				// A '/' straight after the opener, as in '&b/', gives end 2 - 1 - 2 = -1, an empty
				// span at 0.
				break;
			}
		}
		
		// The extra -1 drops the '/'. For '&bHi/', level is 2 at the '/' at index 4, so end = 4 -
		// 1 - 2 = 1, covering 'Hi' in the stripped text. A tag without '/' holds to the last
		// character of the string, and has no close to count.
		boolean closed = i < length;
		node.setEndTarget((closed ? this.target - 1 : length - 1) - this.level);
		// Added after any nested nodes, which were appended inside the loop.
		this.nodesArray.add(node);
		// Counts the one-character close.
		if(closed)
			++this.level;
	}
}
