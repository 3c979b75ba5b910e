/*
 * Runs off the main thread to resolve an ExLocation's area to one Region row, matching either the
 * title or the lowercased pinyin with spaces removed. Results go to the listener's handler:
 * message 0 carries {exLoc, region}, and message 4 carries {exLoc, -2, reason}.
 */
package com.dalranix.core.utils;

import com.dalranix.core.db.DBInterface;
import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;

import java.util.List;

final class AreaRegionLookup implements Runnable
{
	final AreaLookupListener outer;
	final ExLocation exLoc;
	
	AreaRegionLookup(AreaLookupListener outer, ExLocation exLoc)
	{
		this.outer = outer;
		this.exLoc = exLoc;
	}
	@SuppressWarnings("deprecation")
	public void run()
	{
		List<Region> results = DBInterface.readByWhere(Region.class, " title = ? or pinyin = ?", exLoc.area.trim(), exLoc.area.trim().replace(" ", "").toLowerCase());
		if(results == null || results.size() == 0)
			HandlerUtil.send(outer.handler, 4, new Object[]{exLoc, -2, "不能获得Region,不能找到对应的拼音["+exLoc.area.trim()+"],请检查."});
		else
		{
			// Several regions can share a name, so the one whose parent (read by pid) matches the
			// location's city by title or normalized pinyin wins, and the first match ends the
			// search. For example, area " Chao Yang " is queried as title "Chao Yang" or pinyin
			// "chaoyang".
			if(results.size()!=1)
			{
				//If have more than one result, then match it with city title
				Region region = null;
				String city = exLoc.city.trim();
				for(Region r : results)
				{
					Region parent = DBInterface.read(Region.class, r.pid);
					if(city.equals(parent.title) || city.replace(" ", "").toLowerCase().equals(parent.pinyin))
					{
						region = r;
						break;
					}
				}
				if(region != null)
					HandlerUtil.send(outer.handler, 0, new Object[]{exLoc, region});
				else
					HandlerUtil.send(outer.handler, 4, new Object[]{exLoc, -2, "不能获得Region,不能确定对应的Title["+exLoc.area.trim()+"],父级Title["+city+"]不对应."});
			}
			else
			{
				Region region = results.get(0);
				HandlerUtil.send(outer.handler, 0, new Object[]{exLoc, region});
			}
		}
	}
}
