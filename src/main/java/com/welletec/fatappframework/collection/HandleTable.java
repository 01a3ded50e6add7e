package com.welletec.fatappframework.collection;

import java.util.HashMap;

/**
 * Hands out a non-zero int id for each object added, so 0 can mean "none". Ids are not reused
 * until the counter wraps. Not synchronized: callers lock the table.
 */
public class HandleTable<T>
{
    private final HashMap<Integer, T> entries = new HashMap<Integer, T>();
    private int lastId = 0;

    public int add(T value)
    {
        do
        {
            lastId++;
        }
        while (lastId == 0 || entries.containsKey(lastId));
        entries.put(lastId, value);
        return lastId;
    }

    /**
     * Returns the object under the id, or null when the id is not in use.
     */
    public T remove(int id)
    {
        return entries.remove(id);
    }
}
