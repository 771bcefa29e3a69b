/*
 * Command-line tool that measures a font sprite sheet and writes per-font metrics to a binary
 * file. The sheet stacks one band per font; the marker colour is read from pixel (0,0), and the
 * run of marker pixels down column 0 gives each band's height. Along a band's top row, glyphs are
 * separated by single marker pixels; each glyph's width goes into glyphWidths, and the width plus
 * one into the record's byte array. One record per font is written to artwork/fontinfos.bin.
 */
package unnamed;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class FontInfoBuilder
  {
  
	public static final int [] SIZES = {1,2,3,4,5,6,7,8};
	public static final String CHARSET = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
	public static final String ARTWORK_PATH = "artwork/ubntnew_allfonts_with_markers.png";
	
	/** glyph widths - [fontNumber][charIndex] */
	public static int [][] glyphWidths = new int [SIZES.length][CHARSET.length()];
	
  
  
	public static void main(String[] args) {
	
		try {
				
			final BufferedImage img = ImageIO.read(new File(ARTWORK_PATH));
    		AppVersionLoader.initDevices();
   		
    		int y = 0;    		
    		    		
    		final int colorMarker = img.getRGB(0, 0);
    		new Color (img.getRGB(0, 0));

    		
    		final List<BinaryRecord> fontMap = new ArrayList<>();
    		
    		for (int fontNumber=0; fontNumber<SIZES.length; fontNumber++) {
    			System.out.println ("\nLine number:" + fontNumber);
    		
    			final BinaryRecord fontInfo = new BinaryRecord ();
    			fontInfo.firstValue = y;
    			
    			int fontHeight = 0;
    			
    			int pixel = colorMarker;
    			
    			// Counts marker rows down column 0 from the band's top; 12 marker rows give height
    			// 12, and the next band starts at y + 13, skipping one separator row.
    			while (pixel == colorMarker) {
    				fontHeight++;
    				pixel = img.getRGB(0, y + fontHeight);
    			}
    			
    			fontInfo.fourthValue = fontHeight;
    			fontInfo.secondValue = fontHeight;
    			fontInfo.thirdValue = 0;
    			
    			fontInfo.bytes = new byte [CHARSET.length()];
    			
    			int x = 1; // 1-st pixel is the marker, so skip it
    			
    			for (int g=0; g!=CHARSET.length(); g++) {
    				System.out.println ("Char number:" + g);
    				// found a glyph
    				int glyphWidth = 0;
    				int current = img.getRGB(x, y);
    				
    				// glyphWidth == 0 forces at least one step, so measuring always advances; with
    				// a glyph at columns 1..5 and a marker at 6, the loop ends with width 5 and x
    				// at 6, and x++ then moves to 7.
    				while ((current != colorMarker) || (glyphWidth == 0)) {
    					glyphWidth++;
    					current = img.getRGB(++x, y);
    				}
    				
    				fontInfo.bytes[g] = (byte) (glyphWidth + 1);
    			       		    	
    				glyphWidths [fontNumber][g] = glyphWidth;
    				x++;
    			}
    			
    			fontMap.add (fontInfo);
    			y += fontHeight + 1;
    		}
    		
    		BinaryCodec.writeObject (new File ("artwork/fontinfos.bin"), fontMap, 1);
    		
		}
		
		catch (final IOException e) {
			System.out.println ("Error:" + e.getMessage());
		}
		
	}

  }
