/*
 * Holds one exercise: text fields matching the exercise table, a view count, a favourite flag,
 * flags for which kinds of execution it supports, its list of executions and its section. Getters
 * build display strings from these fields, such as thumbnail file names, a pluralised view count
 * and a joined muscle list.
 */
package com.ad.android.afitness.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exercise extends AEntity implements Serializable 
{
	private static final long serialVersionUID = -8717792925276439488L;
	
	/**
	 * The table has no column for the execution-type flags, the executions list or the section
	 * object; these live only on the object.
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE exercise (id INTEGER PRIMARY KEY, name TEXT, description TEXT" +
			",thumb TEXT,thumb2 TEXT,sectionId INTEGER,url TEXT" +
			",steps TEXT,muscle TEXT,muscleSecondary TEXT,equipment TEXT,views INTEGER,favourite INTEGER,level TEXT" +
			");";
	
	
	private String name;
	private String description;
    private String thumb;
    private String thumb2;
    
    private String steps;
    private String muscle;
    private String muscleSecondary;
    private String equipment;
    
    private String url;
    private String level;
    
    private Integer views;
    private Boolean favourite;
    
    /**
     * These are separate flags, so an exercise can allow more than one kind of execution at once.
     */
    private boolean executionTypeTime;
    private boolean executionTypeDistance;
    private boolean executionTypeRepetitions;
    private boolean executionTypeWeightAndRepetitions;
    
    private List<ExerciseExecution> executions;
    
    
    private Integer sectionId;
    private Section section;
    
    public Exercise()
    {
    	// Text fields start as empty strings, views at 0 and the flags as false; sectionId and
    	// section stay null until set.
    	name = description = thumb = thumb2 = 
    	steps = muscle = muscleSecondary = 
    	equipment = url = level = "";
    	
    	views = 0;
    	favourite = false;
    	
    	
    	executionTypeTime = false;
    	executionTypeDistance = false;
    	executionTypeRepetitions = false;
    	executionTypeWeightAndRepetitions = false;
    	
    	executions = new ArrayList<ExerciseExecution>();
    }

    public List<ExerciseExecution> getExecutions() 
    {
    	return executions;
    }

    public void setExecutions(List<ExerciseExecution> executions) 
    {
    	this.executions = executions;
    }
    
	public String getName()
	{
		return name;
	}

	public void setName(String nume)
	{
		this.name = nume;
	}
	
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String descriere)
	{
		this.description = descriere;
	}

	public String getThumb() 
	{
		// A null stored through setThumb reads back here as an empty string.
		return thumb == null ? "": thumb;
	}
	
	public String getThumbSmallUrl()
	{
		// An all-digit thumb becomes a file name, e.g. 12 gives DSC_12_s.png; any other value is
		// treated as a path and gets _s inserted before .jpg, e.g. a.jpg gives a_s.jpg.
		return thumb.matches("\\d+") ? "DSC_"+thumb+"_s.png" : thumb.replace(".jpg","_s.jpg");
	}
	
	public String getThumbFullUrl()
	{
		// Uses the same digit test as the small version: 12 gives DSC_12_f.png, and any other
		// thumb is returned as it is.
		return thumb.matches("\\d+") ? "DSC_"+thumb+"_f.png" : thumb;
	}

	public void setThumb(String thumb) 
	{
		this.thumb = thumb;
	}
	
	public String getThumb2()
	{
		return thumb2 == null ? "": thumb2;
	}
	
	public String getThumb2SmallUrl()
	{
		// Unlike thumb, thumb2 is always turned into a DSC_ file name, with no digit test.
		return "DSC_"+thumb2+"_s.png";
	}
	
	public String getThumb2FullUrl()
	{
		return "DSC_"+thumb2+"_f.png";
	}

	public void setThumb2(String thumb2) 
	{
		this.thumb2 = thumb2;
	}
	
	public Integer getSectionId()
	{
		return sectionId;
	}

	public void setSectionId(Integer sectionId)
	{
		this.sectionId = sectionId;
	}

	public String getSteps()
	{
		return steps == null ? "": steps;
	}

	public void setSteps(String steps)
	{
		this.steps = steps;
	}

	public String getMuscle() 
	{
		return muscle == null ? "": muscle;
	}

	public void setMuscle(String muscle)
	{
		this.muscle = muscle;
	}

	public String getMuscleSecondary() 
	{
		return muscleSecondary == null ? "": muscleSecondary;
	}

	public void setMuscleSecondary(String muscleSecondary) 
	{
		this.muscleSecondary = muscleSecondary;
	}

	public String getEquipment()
	{
		// Unlike the muscle getters, this returns the field as stored, without a null guard.
		return equipment;
	}

	public void setEquipment(String equipment) 
	{
		this.equipment = equipment;
	}

	public String getLevel()
	{
		return level;
	}

	public void setLevel(String level)
	{
		this.level = level;
	}

	public Section getSection() 
	{
		return section;
	}

	public void setSection(Section section) 
	{
		this.section = section;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public String getUrl()
	{
		return this.url;
	}

	public Integer getViews() 
	{
		return views;
	}

	public void setViews(Integer views) 
	{
		this.views = views;
	}
	
	public void incViews()
	{
		// Unboxes, adds one and stores a new Integer.
		this.views++;
	}
	
	public Boolean isFavourite() 
	{
		return favourite;
	}

	public void setFavourite(Boolean favourite) 
	{
		this.favourite = favourite;
	}

	@Override
	public String toString() 
	{
		// A missing section prints as an empty string rather than null.
		return "Exercise {id: "+getId()+", name: "+name+", section: "+(getSection() != null ? getSection().toString() : "")+"}";
	}

	public boolean isExecutionTypeTime() 
	{
		return executionTypeTime;
	}

	public void setExecutionTypeTime(boolean executionTypeTime) 
	{
		this.executionTypeTime = executionTypeTime;
	}

	public boolean isExecutionTypeDistance() 
	{
		return executionTypeDistance;
	}

	public void setExecutionTypeDistance(boolean executionTypeDistance) 
	{
		this.executionTypeDistance = executionTypeDistance;
	}

	public boolean isExecutionTypeRepetitions() 
	{
		return executionTypeRepetitions;
	}

	public void setExecutionTypeRepetitions(boolean executionTypeRepetitions) 
	{
		this.executionTypeRepetitions = executionTypeRepetitions;
	}

	public boolean isExecutionTypeWeightAndRepetitions() 
	{
		return executionTypeWeightAndRepetitions;
	}

	public void setExecutionTypeWeightAndRepetitions(
			boolean executionTypeWeightAndRepetitions) 
	{
		this.executionTypeWeightAndRepetitions = executionTypeWeightAndRepetitions;
	}
	
	public CharSequence getViewsStr()
	{
		// Builds the count label: 0 gives an empty string, 1 gives 1 view, and 3 gives 3 views.
		String href = "";
		href += getViews()+" view";
		if (getViews() == 0)
			href = "";
		if (getViews() > 1)
			href += "s";
		
		return href;
	}
	
	public CharSequence getMusclesAll()
	{
		String muscles = getMuscle();
		// The secondary list is added after a comma only when it is not empty, e.g. Chest and
		// Triceps give Chest, Triceps.
		if (getMuscleSecondary().length() > 0)
			muscles += ", " + getMuscleSecondary();
		return muscles;
	}
}
