/*
 * Resolves an ExLocation's city to a single Region on a worker thread, querying the title or the
 * lowercased pinyin with spaces removed. Outcomes reach the listener's handler as message 0 with
 * {exLoc, region}, or as message 4 with {exLoc, -2, reason}.
 */
package com.dalranix.core.utils;

import com.dalranix.core.db.DBInterface;
import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;

import java.util.List;

final class CityRegionLookup implements Runnable
{
	final CityLookupListener outer;
	final ExLocation exLoc;
	
	CityRegionLookup(CityLookupListener outer, ExLocation exLoc)
	{
		this.outer = outer;
		this.exLoc = exLoc;
	}
	@SuppressWarnings("deprecation")
	public void run()
	{
		List<Region> results = DBInterface.readByWhere(Region.class, " title = ? or pinyin = ?", exLoc.city.trim(), exLoc.city.trim().replace(" ", "").toLowerCase());
		if(results == null || results.size() == 0)
			HandlerUtil.send(outer.handler, 4, new Object[]{exLoc, -2, "不能获得Region,不能找到对应的Title["+exLoc.city.trim()+"],请检查."});
		else
		{
			// An ambiguous city name is settled by its parent region: each candidate's parent,
			// read by pid, is compared with exLoc.region by title or normalized pinyin, and the
			// first match is sent. If nothing matches, message 4 is sent naming both the city and
			// the region.
			if(results.size()!=1)
			{
				//If have more than one result, then match it with province title
				Region region = null;
				for(Region r : results)
				{
					Region parent = DBInterface.read(Region.class, r.pid);
					
					String city = exLoc.region.trim();
					if(city.equals(parent.title) || city.replace(" ", "").toLowerCase().equals(parent.pinyin))
					{
						region = r;
						break;
					}
				}
				if(region != null)
					HandlerUtil.send(outer.handler, 0, new Object[]{exLoc, region});
				else
					HandlerUtil.send(outer.handler, 4, new Object[]{exLoc, -2, "不能获得Region,不能确定对应的Title["+exLoc.city.trim()+"],父级Title["+exLoc.region.trim()+"]不对应."});
			}
			else
			{
				Region region = results.get(0);
				HandlerUtil.send(outer.handler, 0, new Object[]{exLoc, region});
			}
		}
	}
}
