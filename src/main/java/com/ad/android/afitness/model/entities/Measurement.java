/*
 * Stores one measurement record whose value can be kept as text, integer or float, along with a
 * note, a type, extra data and a date kept as text; getJDate turns that text into a Date.
 */
package com.ad.android.afitness.model.entities;

import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Measurement extends AEntity implements Serializable 
{
	private static final long serialVersionUID = 612312322609355167L;
	public static final String SQL_CREATE_TABLE = "CREATE TABLE measurement (id INTEGER PRIMARY KEY, type TEXT," +
			"note TEXT,value TEXT, fvalue REAL,ivalue INTEGER,date TEXT,data TEXT" +
			");";
	
	private String type;
	private String note;
	private String value;
	
	private Integer ivalue;
    private Float fvalue;
    
    private String date;
    
    private String data;
    
    
	public String getType() 
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getNote() 
	{
		return note;
	}
	public void setNote(String note)
	{
		this.note = note;
	}
	public String getValue()
	{
		return value;
	}
	public void setValue(String value) 
	{
		this.value = value;
	}
	public Integer getIvalue()
	{
		return ivalue;
	}
	public void setIvalue(Integer ivalue)
	{
		this.ivalue = ivalue;
	}
	public Float getFvalue()
	{
		return fvalue;
	}
	public void setFvalue(Float fvalue) 
	{
		this.fvalue = fvalue;
	}
	public String getDate()
	{
		return date;
	}
	public Date getJDate()
	{
		// The stored date text must follow the month.day.year pattern MM.dd.yyyy.
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy");
		Date d;
		try 
		{
			d = sdf.parse(getDate());
			// The hour of the day is set from the id modulo 24, e.g. id 50 gives hour 2.
			d.setHours(getId()%24);
		} 
		catch (ParseException e) 
		{
			// On a parse failure the error and the bad text are logged and the current time is
			// returned instead.
			Log.e("ERR",e.getLocalizedMessage() + " " + getDate());
			d = new Date();
		}
		return d;
	}
	public void setDate(String date) 
	{
		this.date = date;
	}
	public String getData() 
	{
		return data;
	}
	public void setData(String data) 
	{
		this.data = data;
	}
	
	@Override
	public String toString() 
	{
		return "Workout {id: "+getId()+", type: "+type+", value: "+value+"}";
	}
}
