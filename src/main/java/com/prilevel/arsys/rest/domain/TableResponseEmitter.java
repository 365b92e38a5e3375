/*
 * Carries one page of tabular results as a response object. It extends the emitter base with the
 * match count, page start and chunk size, column descriptions and a list of rows. Each row is a
 * RowData holding its id, its cell entries, a row colour and two integer-keyed maps of per-column
 * colour ids and image references. Callers fill it through the setters and a serializer reads it
 * back through the getters; the class computes nothing itself.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Marks the class as a JAXB root element, so it can be marshalled as a top-level document.
 */
@XmlRootElement
public class TableResponseEmitter extends ResponceEmitter {

    private Number numMatches;
    private Number start;
    private Number chunkSize;
    private Map<String, List<EntryResponceData>> rowEmitterMap = null;
    /**
     * Stays null until setRows is called; the getter then returns that same list instance, so
     * changes made through it change this response.
     */
    private List<RowData> rows = null;
    private List<EntryResponceData> columnInfoAndGetTypes = null;

    @Override
    public Number getNumMatches() {
        return numMatches;
    }

    @Override
    public void setNumMatches(Number numMatches) {
        this.numMatches = numMatches;
    }


    public Number getStart() {
        return start;
    }

    public void setStart(Number start) {
        this.start = start;
    }

    public Number getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(Number chunkSize) {
        this.chunkSize = chunkSize;
    }


    public List<RowData> getRows() {
        return rows;
    }

    public void setRows(List<RowData> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be built without an enclosing emitter instance.
     */
    public static class RowData {

        private String id;
        private int color;
        private Map<Integer, String> cColorIdMap = new HashMap<Integer, String>();
        private Map<Integer, String> imgMap = new HashMap<Integer, String>();
        private List<EntryResponceData> data = null;

        /**
         * Both maps are stored by reference and replace the empty HashMaps from the field
         * initializers. Passing null leaves that map null, and later changes to the caller's map
         * show up in the row.
         */
        public RowData(String id, List<EntryResponceData> data, int rcolor,
                       Map<Integer, String> ccoloridMap, Map<Integer, String> imgref) {
            this.id = id;
            this.data = data;
            this.color = rcolor;
            this.cColorIdMap = ccoloridMap;
            this.imgMap = imgref;
        }

        public Map<Integer, String> getCColorIdMap() {
            return cColorIdMap;
        }

        public void setCColorIdMap(Map<Integer, String> ccoloridMap) {
            this.cColorIdMap = ccoloridMap;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<EntryResponceData> getData() {
            return data;
        }

        public void setData(List<EntryResponceData> data) {
            this.data = data;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public Map<Integer, String> getImgMapped() {
            return imgMap;
        }

        public void setImgMapped(Map<Integer, String> imgMap) {
            this.imgMap = imgMap;
        }
    }


    public List<EntryResponceData> getColumnInfoAndGetTypes() {
        return columnInfoAndGetTypes;
    }

    public void setColumnInfoAndGetTypes(List<EntryResponceData> columnInfoAndGetTypes) {
        this.columnInfoAndGetTypes = columnInfoAndGetTypes;
    }

}
