/*
 * Wraps an ad slot with the values used to rank it, and compares two ranks so that a sort puts
 * preferred slots first and then higher weight first.
 */
package app.ads2;

public class AdRank  implements Comparable{
    public String unitId;
    public AdSlot slot;
    public boolean preferred;
    public float weight;
    public long timestamp;
    public int order;
    public AdRank(AdSlot slot,String unitId,boolean preferred,float weight,long timestamp,int order){
        this.slot = slot;
        this.unitId = unitId;
        this.preferred = preferred;
        this.weight = weight;
        this.timestamp= timestamp;
        this.order = order;
    }
    /**
     * Returns 0 when preference and weight both tie, and timestamp and order play no part.
     * Example: a preferred rank with weight 1 sorts before a non-preferred rank with weight 9.
     */
    public int compareWith (AdRank another){
        if (preferred && !another.preferred){
            return -1;//排前面
        }
        if (!preferred && another.preferred){
            return 1;
        }
        if (weight > another.weight){//排前面
            return -1;
        }
        if (weight < another.weight){
            return 1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object o){

        return compareWith((AdRank)o);
    }
}
