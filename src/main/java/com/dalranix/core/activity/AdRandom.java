/*
 * Keeps a pool of ad codes built from a config string and hands out one at random on each nextAd
 * call. setAdConfig clears and refills the pool, adding one copy per unit of weight. nextAd draws
 * a uniform index into that pool.
 */
package com.dalranix.core.activity;

import com.dalranix.core.utils.StringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public class AdRandom
{
  /**
   * Returned by nextAd whenever the draw fails, and stored as the only entry when the config is
   * empty.
   */
  static String defaultAd = "admob";
  private HashSet<RandomAdItem> ads = new HashSet<RandomAdItem>();
  private Random random = new Random();

  public AdRandom(String adConfig)
  {
    setAdConfig(adConfig);
  }

  public static void main(String[] args)
  {
    // Demo: with the config click10%close90 it prints fifty picks from the pool that config
    // builds.
    AdRandom adRandom = new AdRandom("click10%close90");
    for (int i = 0; i < 50; i++)
    {
      System.out.println(adRandom.nextAd());
    }
  }

  // Picks a random entry; falls back to the default ad on any error.
  public String nextAd()
  {
    String adCode;
    try
    {
      // nextInt throws when the pool is empty. For example, config abc0% has weight 0 and adds
      // nothing, so the catch returns defaultAd.
      int index = this.random.nextInt(this.ads.size());
      RandomAdItem picked = null;
      Iterator<RandomAdItem> iterator = this.ads.iterator();
      int position = 0;
      // Keeps only the item at position index. HashSet order is arbitrary, but each stored item has
      // exactly one position.
      while (iterator.hasNext())
      {
        RandomAdItem item = iterator.next();
        if (position != index)
          item = picked;
        position++;
        picked = item;
      }
      if (picked == null)
        picked = this.ads.iterator().next();
      adCode = picked.adCode;
    }
    catch (Exception e)
    {
      adCode = defaultAd;
    }
    return adCode;
  }

  // Config is "name[weight]" entries separated by '%'; each entry is added weight times.
  public void setAdConfig(String adConfig)
  {
    this.ads.clear();
    // Only a config containing % is parsed for weights; a lone entry such as admob3 is stored
    // whole as the code admob3 with weight 1.
    if ((StringUtil.isNotEmpty(adConfig)) && (adConfig.contains("%")))
    {
      for (String entry : adConfig.split("%"))
      {
        if (StringUtil.isNotEmpty(entry))
        {
          String trimmed = entry.trim();
          RandomAdItem item = new RandomAdItem();
          // Accepts lowercase letters followed by digits, so close90 gives code close and weight
          // 90. Anything else, such as Close90, becomes the code as written with weight 1. A
          // weight too large for int makes parseInt throw out of this method.
          if (trimmed.matches("[a-z]+[0-9]+"))
          {
            item.adCode = trimmed.replaceAll("([a-z]+)[0-9]+", "$1");
            item.weight = Integer.parseInt(trimmed.replaceAll("[a-z]+([0-9]+)", "$1"));
          }
          else
          {
            item.adCode = trimmed;
            item.weight = 1;
          }
          for (int k = 0; k < item.weight; k++)
          {
            this.ads.add(item.copy());
          }
        }
      }
    }
    else if ((StringUtil.isNotEmpty(adConfig)))
    {
      RandomAdItem item = new RandomAdItem();
      item.adCode = adConfig.trim();
      item.weight = 1;
      this.ads.add(item);
    }
    else
    {
        RandomAdItem item = new RandomAdItem();
        item.adCode = defaultAd;
        item.weight = 1;
        this.ads.add(item);
    }
  }
}
