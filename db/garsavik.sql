-- Saved scores: gameOver inserts (nama, skor) into pemain; high_score lists them.
CREATE DATABASE IF NOT EXISTS garsavik;
USE garsavik;
CREATE TABLE IF NOT EXISTS pemain (
    nama VARCHAR(255),
    skor INT
);
