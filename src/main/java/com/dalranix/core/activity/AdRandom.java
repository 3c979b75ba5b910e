package com.dalranix.core.activity;

import com.dalranix.core.utils.StringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public class AdRandom
{
  static String defaultAd = "admob";
  private HashSet<RandomAdItem> ads = new HashSet<RandomAdItem>();
  private Random random = new Random();

  public AdRandom(String paramString)
  {
    setAdConfig(paramString);
  }

  public static void main(String[] paramArrayOfString)
  {
    // "click10%close90" yields code "click" with weight 10 and "close" with weight 90.
    AdRandom localAdRandom = new AdRandom("click10%close90");
    for (int i = 0; i < 50; i++)
    {
      System.out.println(localAdRandom.nextAd());
    }
  }

  // Picks a random entry; falls back to the default ad on any error.
  public String nextAd()
  {
    String str;
    try
    {
      // nextInt throws on an empty set, and the catch turns that into defaultAd.
      int i = this.random.nextInt(this.ads.size());
      RandomAdItem localRandomAdItem = null;
      Iterator<RandomAdItem> localIterator = this.ads.iterator();
      int j = 0;
      // Keeps only the item at position i. HashSet order is arbitrary, but each stored item has
      // exactly one position.
      while (localIterator.hasNext())
      {
        RandomAdItem localRandomAdItem2 = localIterator.next();
        if (j != i)
          localRandomAdItem2 = localRandomAdItem;
        j++;
        localRandomAdItem = localRandomAdItem2;
      }
      if (localRandomAdItem == null)
        localRandomAdItem = this.ads.iterator().next();
      str = localRandomAdItem.adCode;
    }
    catch (Exception localException)
    {
      str = defaultAd;
    }
    return str;
  }

  // Config is "name[weight]" entries separated by '%'; each entry is added weight times.
  public void setAdConfig(String adConfig)
  {
    this.ads.clear();
    // Input without '%' is taken whole as one code with weight 1, digits included: "admob3" stays
    // "admob3".
    if ((StringUtil.isNotEmpty(adConfig)) && (adConfig.contains("%")))
    {
      String[] arrayOfString = adConfig.split("%");
      for (String str1 : arrayOfString)
      {
        if (StringUtil.isNotEmpty(str1))
        {
          String str2 = str1.trim();
          RandomAdItem localRandomAdItem1 = new RandomAdItem();
          // Only lowercase letters followed by digits are split; "ad7" gives code "ad" with weight
          // 7. "Click10" or "ad_1" become single entries with weight 1.
          if (str2.matches("[a-z]+[0-9]+"))
          {
            localRandomAdItem1.adCode = str2.replaceAll("([a-z]+)[0-9]+", "$1");
            // A digit run beyond int range makes parseInt throw NumberFormatException, which
            // leaves setAdConfig and the constructor.
            localRandomAdItem1.weight = Integer.parseInt(str2.replaceAll("[a-z]+([0-9]+)", "$1"));
          }
          else
          {
            localRandomAdItem1.adCode = str2;
            localRandomAdItem1.weight = 1;
          }
          // Weight 0, as in "ad0", adds nothing for that entry.
          for (int k = 0; k < localRandomAdItem1.weight; k++)
          {
            this.ads.add(localRandomAdItem1.copy());
          }
        }
      }
    }
    else if ((StringUtil.isNotEmpty(adConfig)))
    {
      RandomAdItem localRandomAdItem2 = new RandomAdItem();
      localRandomAdItem2.adCode = adConfig.trim();
      localRandomAdItem2.weight = 1;
      this.ads.add(localRandomAdItem2);
    }
    else
    {
        // A null or empty config falls back to defaultAd with weight 1.
        RandomAdItem localRandomAdItem2 = new RandomAdItem();
        localRandomAdItem2.adCode = defaultAd;
        localRandomAdItem2.weight = 1;
        this.ads.add(localRandomAdItem2);
    }
  }
}
