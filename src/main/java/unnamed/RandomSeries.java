/*
 * Generates integer series from one shared Random seeded with a fixed value, so the same calls in
 * the same order repeat their output. generateSeries chains seedCount ranges, each starting at the
 * last value produced so far. generateSeriesRange draws a random end point. splitRecursive then
 * divides the distance and the item count into parts, recursing while a part has more items than
 * wanted and depth remains. Each part's random steps become running totals through accumulate.
 * Every random draw locks the shared Random.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomSeries {
  /**
   * Public and shared, so every caller advances the same sequence and call order changes the
   * output.
   */
  public static Random random = new Random( 1234 );

  public static List<Integer> generateSeries( float start, int offset, int wantedItems, float itemSpreadFactor, float spreadFactor, int seedCount ) {
    List<Integer> result = new ArrayList<>();
    int nextOffset = offset;
    for( int i = 0; i != seedCount; i++ ) {
      // Each chunk gets wantedItems/10 plus a random 0 to 9*wantedItems/10 - 1 items; nextBounded
      // can be negative, hence Math.abs. Example: wantedItems 100 gives 10 to 99 items, parts of
      // about 10 items, one level of recursion and a spread scaled by a fresh random fraction.
      List<Integer> seq = generateSeriesRange( start, nextOffset, wantedItems / 10 + Math.abs( nextBounded( 9 * wantedItems / 10 ) ), wantedItems / 10, itemSpreadFactor, spreadFactor * nextUnit(), 1 );
      result.addAll( seq );
      nextOffset = result.get( result.size() - 1 );
    }
    return result;
  }

  public static List<Integer> generateSeriesRange( float start, int offset, int end, int wantedItems, float itemSpreadFactor, float spreadFactor, int depth ) {
    // The end point is drawn by randomStep, which returns a value of at least 0 and below start.
    int r = randomStep( offset, spreadFactor, start );
    return splitRecursive( offset, r, end, wantedItems, itemSpreadFactor, spreadFactor, depth );
  }

  /**
   * Turns a list of steps into running totals from origin, in place. Example: [3, -1, 4] from 10
   * becomes [13, 12, 16].
   */
  private static void accumulate( List<Integer> input, int origin ) {
    int sum = origin;
    for( int i = 0; i != input.size(); i++ ) {
      int current = input.get( i );
      sum += current;
      input.set( i, sum );
    }
  }

  private static List<Integer> splitRecursive( final int offset, int offsetEnd, int items, int wantedItems, final float itemSpreadFactor, final float spreadFactor, int depth ) {
    int distance = offsetEnd - offset;

    // Base case: spreads items steps over the distance and accumulates them from offset.
    if( depth == 0 || items <= wantedItems ) {
      List<Integer> steps = splitEvenly( distance, items, spreadFactor, false );
      accumulate( steps, offset );
      return steps;
    }

    // Item counts per part use pos true, so each count is at least 1. The offset steps may be
    // negative.
    List<Integer> itemsPerSeed = splitEvenly( items, wantedItems, itemSpreadFactor, true );
    List<Integer> offsetsPerSeed = splitEvenly( distance, wantedItems, spreadFactor, false );

    // offsetsPerSeed now holds each part's end point. Each part starts where the previous one
    // ended, tracked by cp.
    accumulate( offsetsPerSeed, offset );

    List<Integer> result = new ArrayList<>();

    int cp = offset;
    for( int i = 0; i != itemsPerSeed.size(); i++ ) {
      int subSeedOffset = offsetsPerSeed.get( i );
      int subSeedItems = itemsPerSeed.get( i );

      // A part's wanted count is capped at the parent's wantedItems.
      result.addAll( splitRecursive( cp, subSeedOffset, subSeedItems, subSeedItems > wantedItems ? wantedItems : subSeedItems, itemSpreadFactor, spreadFactor, depth - 1 ) );
      cp = subSeedOffset;
    }

    return result;
  }

  private static void offsetAll( List<Integer> sub, int cp ) {
    for( int i = 0; i != sub.size(); i++ ) {
      sub.set( i, sub.get( i ) + cp );
    }
  }

  /**
   * Java's % keeps the sign of nextInt, so the result lies strictly between -bound and bound. A
   * bound of 0 throws ArithmeticException.
   */
  private static int nextBounded( int bound ) {
    synchronized( random ) {
      return random.nextInt() % bound;
    }
  }

  private static float nextUnit() {
    synchronized( random ) {
      return random.nextFloat();
    }
  }

  /**
   * Returns offset plus a random step, retried until the result is not negative and below end.
   */
  private static int randomStep( int offset, float spreadFactor, float end ) {
    // Needs end above 0, with offset within reach of the range [0, end). Draws repeat until a step
    // lands in that range, and r is at least 1.
    while( true ) {
      int r = (int) ( end * spreadFactor );
      if( r == 0 ) {
        r = 1;
      }

      int step = offset + nextBounded( r );
      if( step >= 0 ) {
        if( step >= end ) {
          continue;
        }
        return step;
      }
    }
  }

  /**
   * Splits sum into items parts. With pos, each part is step plus a random deviation and is kept
   * at least 1; without pos, each part lies strictly between -step and step. Example: sum 10, 3
   * items, pos false gives step 3; draws [1, -2, 2] leave 9 over, 3 per item, giving [4, 1, 5].
   */
  private static List<Integer> splitEvenly( int sum, int items, float spreadingFactor, boolean pos ) {
    List<Integer> result = new ArrayList<>();

    int rsum = 0;
    int step = (int) ( (float) sum / items );
    if( step == 0 ) {
      step = 1;
    }

    int dev = (int) ( step * spreadingFactor );

    if( dev == 0 ) {
      dev = 1;
    }

    if( pos ) {
      for( int i = 0; i != items; i++ ) {
        int r = step + nextBounded( dev );
        result.add( r );
        rsum += r;
      }
    }
    else {
      for( int i = 0; i != items; i++ ) {
        int r = nextBounded( step );
        result.add( r );
        rsum += r;
      }
    }

    // When the random parts already add up to sum, they are returned as drawn.
    int extra = sum - rsum;
    if( extra == 0 ) {
      return result;
    }

    int extraPerItem = extra / items;

    int partsSum = 0;
    for( int i = 0; i != items; i++ ) {
      // The last part takes whatever the earlier parts left, so the total equals sum unless a
      // clamp to 1 fired.
      if( i == items - 1 ) {
        int last = sum - partsSum;
        if( pos && last <= 0 ) {
          last = 1;
        }
        result.set( i, last );
      }
      else {
        int val = result.get( i ) + extraPerItem;
        if( pos ) {
          if( val <= 0 ) {
            val = 1;
          }
        }
        result.set( i, val );
        partsSum += result.get( i );
      }
    }

    // Under pos every part must be positive. Otherwise the values are logged and a
    // RuntimeException is thrown.
    if( pos ) {
      for( int i = 0; i != items; i++ ) {
        if( result.get( i ) <= 0 ) {
          log( "val: " + result.get( i ) );
          log( "extra: " + extraPerItem + " i " + i );
          log( "step " + step );
          log( "dev " + dev );
          log( "num values " + items );

          throw new RuntimeException( "ASSERTION-FAILED: negative or zero value found!" );
        }
      }
    }

    return result;
  }

  private static void log( String string ) {
    Loggers.LIBRARY_LOG.debug( string );
  }

}
