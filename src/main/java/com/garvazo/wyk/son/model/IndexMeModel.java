package com.garvazo.wyk.son.model;

import java.util.List;

/**
 * The names of the profile sections the user has saved.
 */
public class IndexMeModel {

    private List<String> finished;

    public List<String> getFinished() { return finished; }
    public void setFinished(List<String> finished) { this.finished = finished; }
}
