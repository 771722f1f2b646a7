package com.lantarix.funnycatvideos;

/**
 * videos class has two String fields
 */
public class videos {

    /**
     * DatabaseHandler matches this id against the row's primary key.
     */
    private long id;
    /**
     * Both values hold numbers as text to match the database's text columns.
     */
    private String video_no;
    private String video_seek;

    /**
     * Empty constructor
     */
    public videos(){

    }

    /**
     * constructor
     * @param videoNo
     */
    public videos(String videoNo){
        // video_seek stays null here, and add rejects a null seek through its not-null column.
        this.video_no = videoNo;
    }

    /**
     * constructor
     * @param videoNo
     * @param videoSeek
     */
    public videos(String videoNo, String videoSeek){
        this.video_no = videoNo;
        this.video_seek = videoSeek;
    }

    /**
     * constructor
     * @param videoId
     * @param videoNo
     * @param videoSeek
     */
    public videos(int videoId, String videoNo, String videoSeek){
        this.id = videoId;
        this.video_no = videoNo;
        this.video_seek = videoSeek;
    }

    // getting ID
    public long getId(){return this.id;}

    // setting id
    public void setId(long id){this.id = id;}

    // getting Video_no
    public String getVideo_no(){
        return this.video_no;
    }

    // setting video_no
    public void setVideo_no(String video_no){
        this.video_no = video_no;
    }

    // getting Video_seek
    public String getVideo_seek(){
        return this.video_seek;
    }

    // setting video_seek
    public void setVideo_seek(String video_seek){
        this.video_seek = video_seek;
    }
}
